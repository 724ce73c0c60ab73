/*
 * Callable object that asks HotViewModel to flip the current sort direction.
 */
package com.dalvovex.wufang.feature.market

/**
 * HotPage 排序方向切换动作。
 */
internal class HotPageToggleSortDirectionAction(
    private val viewModel: HotViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleSortDirection()
    }
}
