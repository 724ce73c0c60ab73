/*
 * Forwards text, an optional type and an extra string, in that order, to the view model's comment
 * mention search.
 */
package com.dalvovex.wufang.feature.market

private class CommentMentionSearch(
    private val viewModel: ExchangeDetailViewModel
) : Function3<String, String?, String, Unit> {
    override fun invoke(text: String, type: String?, extra: String) {
        viewModel.searchCommentMention(text, type, extra)
    }
}
