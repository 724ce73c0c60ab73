/*
 * Adapts the view model's mention-search clearing into a no-argument function value.
 */
package com.dalvovex.wufang.feature.market.rating

internal class RatingDetailClearCommentMentionSearchRef(
    private val owner: RatingDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        owner.clearCommentMentionSearch()
    }
}
