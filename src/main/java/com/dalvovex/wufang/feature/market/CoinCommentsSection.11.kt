package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

@Composable
private fun ReplySheetItem(
    reply: ContentCommentItemDto,
    rootCommentId: Long,
    likedCommentIds: Set<Long>,
    pendingLikeCommentIds: Set<Long>,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = 14.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CommentAvatar(reply.user, 22.dp)
            // Weight with a single ellipsized line lets a long name shrink while the time text
            // keeps its full width.
            Text(
                text = reply.user.displayName,
                color = text1Color(),
                style = DalvovexTypography.mix12S,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f),
            )
            Text(
                text = reply.timeText,
                color = text3Color(),
                style = DalvovexTypography.mix11R,
            )
        }

        // A reply addressed to another reply rather than to the root comment
        val isReplyItem = reply.replyToId != rootCommentId
        // The 30.dp start inset is the 22.dp avatar plus the 8.dp gap before the name, so body,
        // images and actions line up under the name.
        CommentBody(
            reply,
            Modifier.padding(start = 30.dp, top = 8.dp),
            isReplyItem,
        )
        // Top padding drops to 0.dp when there are no images, so an empty image block adds no gap
        // above the action row.
        CommentImages(
            reply.images,
            Modifier.padding(start = 30.dp, top = if (reply.images.isEmpty()) 0.dp else 10.dp),
        )
        CommentActionRow(
            reply.resolvedLikeCount(likedCommentIds),
            reply.isLiked(likedCommentIds),
            pendingLikeCommentIds.contains(reply.id),
            remember(reply, onLikeClick) { { onLikeClick(reply) } },
            onReplyClick,
            Modifier.padding(start = 30.dp, top = 8.dp),
        )
    }
}
