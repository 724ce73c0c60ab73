/*
 * Renders one reply row of a lazy list from items at the given index. It passes the like state and
 * callbacks through to ReplySheetItem, then decides from the replies state whether to draw a thin
 * divider below the row.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.feature.home.information.divider

class ReplyItemContent(
    private val items: List<ContentCommentItemDto>,
    private val rootComment: ContentCommentItemDto,
    private val likedCommentIds: Set<Long>,
    private val pendingLikeCommentIds: Set<Long>,
    private val onLikeClick: (ContentCommentItemDto) -> Unit,
    private val onReplyClick: (ContentCommentItemDto) -> Unit,
    private val replies: MutableState<List<ContentCommentItemDto>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val reply = items[index]
        // The click action is remembered with the callback and reply as keys, so the same
        // ReplyClickAction is reused across recompositions until either one changes.
        ReplySheetItem(
            reply = reply,
            rootCommentId = rootComment.id,
            likedCommentIds = likedCommentIds,
            pendingLikeCommentIds = pendingLikeCommentIds,
            onLikeClick = onLikeClick,
            onReplyClick = remember(onReplyClick, reply) { ReplyClickAction(onReplyClick, reply) },
        )
        // No divider after the last reply.
        if (index != replies.value.lastIndex) {
            HorizontalDivider(thickness = 0.5.dp, color = divider())
        }
    }
}
