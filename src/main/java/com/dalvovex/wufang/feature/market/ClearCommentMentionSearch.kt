/*
 * Wraps the view model's mention-search clearing as a no-argument callback.
 */
package com.dalvovex.wufang.feature.market

private class ClearCommentMentionSearch(
    private val viewModel: ExchangeDetailViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.clearCommentMentionSearch()
    }
}
