package com.dalvovex.wufang.feature.market.ecochain

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ChainDetailViewModel.searchCommentMention; the second argument may be null.
private class SearchCommentMentionRef(private val receiver: ChainDetailViewModel) : (String, String?, String) -> Unit {
    /**
     * The cast cannot fail, since the constructor only accepts a ChainDetailViewModel as the bound
     * receiver.
     */
    override fun invoke(p1: String, p2: String?, p3: String) {
        (receiver as ChainDetailViewModel).searchCommentMention(p1, p2, p3)
    }
}
