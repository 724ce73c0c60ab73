package com.dalvovex.wufang.feature.author

internal class MonthFilterItemContentType(
    private val items: List<String>,
) : (Int) -> Any? {
    // Default content type: the item is read, but no type is assigned
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index before null is returned.
        items[index]
        return null
    }
}
