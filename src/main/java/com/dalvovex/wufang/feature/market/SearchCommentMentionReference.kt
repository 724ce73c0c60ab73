/*
 * Forwards a string, a nullable string and a string, in that order, to the view model's
 * searchCommentMention.
 */
package com.dalvovex.wufang.feature.market

import kotlin.Unit

internal class SearchCommentMentionReference(
    private val receiver: Any?
) : Function3<String, String?, String, Unit> {
    override fun invoke(p1: String, p2: String?, p3: String) { (receiver as CoinDetailViewModel).searchCommentMention(p1, p2, p3) }
}
