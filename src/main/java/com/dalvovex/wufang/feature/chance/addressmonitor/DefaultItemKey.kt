package com.dalvovex.wufang.feature.chance.addressmonitor

// Returns null for every item.
object DefaultItemKey : (Any?) -> Nothing? {
    /**
     * Typed Nothing? so the object fits any (T) -> Any? key parameter.
     */
    override fun invoke(item: Any?): Nothing? = null
}
