package com.dalvovex.wufang.feature.user

// Content type for an indexed item: reads the item but always yields null.
internal class IndexedItemNoKey(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still runs, so an out-of-range index throws instead of returning null.
        items[index]
        return null
    }
}
