/*
 * Forwards the query, an optional scope and the locale, in that order, to the view model's mention
 * search.
 */
package com.dalvovex.wufang.feature.market.rating

internal class RatingDetailSearchCommentMentionRef(
    private val owner: RatingDetailViewModel,
) : (String, String?, String) -> Unit {
    override fun invoke(query: String, scope: String?, locale: String) {
        owner.searchCommentMention(query, scope, locale)
    }
}
