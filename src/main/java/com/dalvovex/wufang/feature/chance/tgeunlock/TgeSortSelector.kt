/*
 * Wraps TgeUnlockDetailViewModel as a plain (TgeSortType) -> Unit function, so callers can pass
 * sort choices without holding the ViewModel.
 */
package com.dalvovex.wufang.feature.chance.tgeunlock

/**
 * TGE 排序选择器，转发到 ViewModel 的 selectSort
 */
@Suppress("UndocumentedPublicClass", "FunctionName", "MatchingStructDeclaration")
internal class TgeSortSelector(
    private val viewModel: TgeUnlockDetailViewModel,
) : (TgeSortType) -> Unit {
    override fun invoke(sort: TgeSortType) {
        viewModel.selectSort(sort)
    }
}
