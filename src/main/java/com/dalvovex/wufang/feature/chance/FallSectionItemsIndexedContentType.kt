package com.dalvovex.wufang.feature.chance

class FallSectionItemsIndexedContentType(
    private val items: List<FallEntity>,
) : (Int) -> Any? {
    /**
     * The value is always null, so all items share one content type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
