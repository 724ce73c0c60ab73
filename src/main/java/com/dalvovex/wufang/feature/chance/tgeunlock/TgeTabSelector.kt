/*
 * Wraps TgeUnlockDetailViewModel as a plain (TgeTabType) -> Unit function, so callers can pass tab
 * choices without holding the ViewModel.
 */
package com.dalvovex.wufang.feature.chance.tgeunlock

/**
 * TGE Tab 选择器，转发到 ViewModel 的 selectTab
 */
@Suppress("UndocumentedPublicClass", "FunctionName", "MatchingStructDeclaration")
internal class TgeTabSelector(
    private val viewModel: TgeUnlockDetailViewModel,
) : (TgeTabType) -> Unit {
    override fun invoke(tab: TgeTabType) {
        viewModel.selectTab(tab)
    }
}
