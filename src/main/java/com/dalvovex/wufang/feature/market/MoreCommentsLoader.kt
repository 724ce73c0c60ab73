/*
 * Exposes the view model's next-page comment load as a no-argument callback.
 */
package com.dalvovex.wufang.feature.market

private class MoreCommentsLoader(
    private val viewModel: ExchangeDetailViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.loadMoreComments()
    }
}
