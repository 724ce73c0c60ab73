/*
 * Exposes the view model's comment refresh as a no-argument callback.
 */
package com.dalvovex.wufang.feature.market

private class CommentsRefresher(
    private val viewModel: ExchangeDetailViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.refreshComments()
    }
}
