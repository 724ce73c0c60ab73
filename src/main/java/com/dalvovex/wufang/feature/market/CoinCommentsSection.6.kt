package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color

@Composable
private fun CompactReplyItem(
    dto: ContentCommentItemDto,
    rootCommentId: Long,
    likedCommentIds: Set<Long>,
    pendingLikeCommentIds: Set<Long>,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: () -> Unit,
) {
    // Remembered so the same interaction source survives recomposition. With indication = null,
    // tapping anywhere on the reply starts a reply without a ripple.
    val clickInteractionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = clickInteractionSource, indication = null, onClick = onReplyClick),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the name take only the width the time text leaves, so a long name is
            // ellipsized and the time is never pushed out.
            Text(
                text = getDisplayName(dto.user),
                style = DalvovexTypography.mix12S,
                color = text1Color(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            Text(
                text = getTimeText(dto),
                style = DalvovexTypography.mix11R,
                color = text3Color(),
                maxLines = 1,
            )
        }
        // A reply to another reply (not to the root comment) shows its reply target.
        CommentRichText(
            dto = dto,
            isReplyToOther = dto.replyToId != rootCommentId,
            textColor = text2Color(),
            style = DalvovexTypography.mixed(12, lineHeightMultiplier = 1.45f),
            modifier = Modifier.padding(top = 4.dp),
        )
        // Top padding is zero when there are no images, so an empty image list leaves no extra gap
        // above the action row.
        CompactReplyImages(
            images = dto.images,
            modifier = Modifier.padding(top = if (dto.images.isEmpty()) 0.dp else 8.dp),
        )
        // Count and liked state are resolved from both the dto and likedCommentIds, not from the
        // dto alone.
        val likeCount = resolvedLikeCount(dto, likedCommentIds)
        val liked = isLiked(dto, likedCommentIds)
        val isPending = pendingLikeCommentIds.contains(dto.id)
        CommentActionRow(
            likeCount = likeCount,
            liked = liked,
            isPending = isPending,
            onLikeClick = { onLikeClick(dto) },
            onReplyClick = onReplyClick,
            modifier = Modifier.padding(top = 5.dp),
        )
    }
}

@Composable
private fun CompactReplyImages(images: List<String>, modifier: Modifier = Modifier) {
    // Replies use a fixed 120.dp image size.
    CommentImages(images = images, modifier = modifier, imageSize = 120.dp)
}
