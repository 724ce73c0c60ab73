/*
 * Turns loadCommentsForSort into a String callback that forwards its argument to the view model.
 */
package com.dalvovex.wufang.feature.market

private class LoadCommentsForSortRef(
    private val receiver: WhaleDetailViewModel
) : (String) -> Unit {
    override fun invoke(p0: String) {
        receiver.loadCommentsForSort(p0)
    }
}
