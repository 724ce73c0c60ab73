/*
 * Forwards a string, an optional string and another string to searchCommentMention in that order.
 */
package com.dalvovex.wufang.feature.market

private class SearchCommentMentionRef(
    private val receiver: WhaleDetailViewModel
) : (String, String?, String) -> Unit {
    override fun invoke(p0: String, p1: String?, p2: String) {
        receiver.searchCommentMention(p0, p1, p2)
    }
}
