/*
 * Forwards a sort key string to the view model's loadCommentsForSort as a function value.
 */
package com.dalvovex.wufang.feature.market.rating

internal class RatingDetailLoadCommentsForSortRef(
    private val owner: RatingDetailViewModel,
) : (String) -> Unit {
    override fun invoke(sort: String) {
        owner.loadCommentsForSort(sort)
    }
}
