/*
 * Builds each month chip's key from its index and its label string.
 */
package com.dalvovex.wufang.feature.author

internal class MonthFilterItemKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
