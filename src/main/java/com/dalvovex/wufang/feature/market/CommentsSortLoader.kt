/*
 * Wraps the view model's sort-specific comment load as a string callback.
 */
package com.dalvovex.wufang.feature.market

private class CommentsSortLoader(
    private val viewModel: ExchangeDetailViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.loadCommentsForSort(value)
    }
}
