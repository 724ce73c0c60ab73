/*
 * Holds one page of replies, an optional root comment, and the total and page counts.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto

data class CoinCommentRepliesPageResult(
    val rootComment: ContentCommentItemDto?,
    val replies: List<ContentCommentItemDto>,
    val totalCount: Int,
    val pageCount: Int
)
