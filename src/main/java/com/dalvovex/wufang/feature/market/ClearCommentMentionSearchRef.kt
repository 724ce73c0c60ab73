/*
 * Adapts the view model's mention-search clearing to a plain no-argument callback.
 */
package com.dalvovex.wufang.feature.market

private class ClearCommentMentionSearchRef(
    private val receiver: WhaleDetailViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.clearCommentMentionSearch()
    }
}
