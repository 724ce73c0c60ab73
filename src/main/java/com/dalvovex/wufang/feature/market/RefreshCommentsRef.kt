/*
 * Adapts the view model's refreshComments to a no-argument callback.
 */
package com.dalvovex.wufang.feature.market

private class RefreshCommentsRef(
    private val receiver: WhaleDetailViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.refreshComments()
    }
}
