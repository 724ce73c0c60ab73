package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

@Composable
private fun CoinCommentSortTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Remembered so the tab keeps one interaction source across recompositions; indication is
    // null, so taps show no ripple.
    val interaction = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .clickable(interactionSource = interaction, indication = null, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            color = if (selected) text1Color() else text3Color(),
            style = DalvovexTypography.mix12S,
        )
        // Underline indicator, only coloured for the selected tab
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .width(22.dp)
                .height(2.dp)
                .clip(RoundedCornerShape(1.dp))
                .background(
                    if (selected) brand500() else Color.Transparent,
                ),
        )
    }
}

@Composable
private fun CommentItem(
    dto: ContentCommentItemDto,
    likedCommentIds: Set<Long>,
    pendingLikeCommentIds: Set<Long>,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: (ContentCommentItemDto) -> Unit,
    onViewAllRepliesClick: () -> Unit,
    modifier: Modifier = Modifier,
    showRepliesPreview: Boolean = true,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        CommentHeader(dto)
        CommentBody(
            dto = dto,
            modifier = Modifier.padding(start = 30.dp, top = 8.dp),
        )
        CommentImages(
            dto.images,
            Modifier.padding(
                start = 30.dp,
                top = if (dto.images.isEmpty()) 0.dp else 10.dp,
            ),
        )
        // Like count and liked state are resolved against the local likedCommentIds set, not taken
        // from the dto alone.
        val likeCount = dto.resolvedLikeCount(likedCommentIds)
        val liked = dto.isLiked(likedCommentIds)
        val likePending = dto.id in pendingLikeCommentIds
        // Keyed on dto and the callback so the same lambda instance survives recomposition and
        // only changes when either input does, which lets CommentActionRow skip redundant
        // recomposition.
        val onLike = remember(dto, onLikeClick) { { onLikeClick(dto) } }
        val onReply = remember(dto, onReplyClick) { { onReplyClick(dto) } }
        CommentActionRow(
            likeCount = likeCount,
            isLiked = liked,
            isLikePending = likePending,
            onLikeClick = onLike,
            onReplyClick = onReply,
            modifier = Modifier.padding(start = 30.dp, top = 10.dp),
        )
        // Replies get the raw callbacks rather than the dto-bound ones, so each reply can pass its
        // own dto when liked or answered.
        if (showRepliesPreview && dto.replies.isNotEmpty()) {
            CommentRepliesPreview(
                root = dto,
                likedCommentIds = likedCommentIds,
                pendingLikeCommentIds = pendingLikeCommentIds,
                onLikeClick = onLikeClick,
                onReplyClick = onReplyClick,
                onViewAllRepliesClick = onViewAllRepliesClick,
                modifier = Modifier.padding(start = 30.dp, top = 12.dp),
            )
        }
    }
}
