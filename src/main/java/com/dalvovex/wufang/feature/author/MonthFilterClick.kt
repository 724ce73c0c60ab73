/*
 * Binds one month chip's index so that a click reports it to onSelect.
 */
package com.dalvovex.wufang.feature.author

/** 月份胶囊筛选栏点击回调 */
internal class MonthFilterClick(
    private val onSelect: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onSelect(index)
    }
}
