/*
 * Adapts the view model's refreshComments into a no-argument function value.
 */
package com.dalvovex.wufang.feature.market.rating

internal class RatingDetailRefreshCommentsRef(
    private val owner: RatingDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        owner.refreshComments()
    }
}
