/*
 * Adapts loadMoreComments on the view model to a no-argument callback.
 */
package com.dalvovex.wufang.feature.market

private class LoadMoreCommentsRef(
    private val receiver: WhaleDetailViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.loadMoreComments()
    }
}
