/*
 * Adapts the view model's loadMoreComments into a no-argument function value.
 */
package com.dalvovex.wufang.feature.market.rating

internal class RatingDetailLoadMoreCommentsRef(
    private val owner: RatingDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        owner.loadMoreComments()
    }
}
