package com.dalvovex.wufang.feature.author

class ContentTabsItemContentType(
    private val items: List<String>,
) : (Int) -> Any? {
    // All tabs share a single content type.
    override fun invoke(index: Int): Any? {
        // Reading the item still throws on an out-of-range index.
        items[index]
        return null
    }
}
