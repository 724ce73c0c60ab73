package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.surface2Color

// Lays out the first few replies of a root comment and a link to view all of them.
@Composable
private fun CommentRepliesPreview(
    rootComment: ContentCommentItemDto,
    likedCommentIds: Set<Long>,
    pendingLikeCommentIds: Set<Long>,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: (ContentCommentItemDto) -> Unit,
    onViewAllRepliesClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // At most three replies are previewed, and fewer if the list is shorter.
    val replies = rootComment.replies.take(3)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(surface2Color())
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        replies.forEachIndexed { index, reply ->
            if (index > 0) {
                // The gap goes only between items, so nothing pads above the first reply.
                Spacer(modifier = Modifier.height(10.dp))
            }
            // Every preview gets the root comment's id, while the reply callback receives that
            // specific reply.
            CompactReplyItem(
                reply = reply,
                id = rootComment.id,
                likedCommentIds = likedCommentIds,
                pendingLikeCommentIds = pendingLikeCommentIds,
                onLikeClick = onLikeClick,
                onReplyClick = { onReplyClick(reply) }
            )
        }
        // The link appears only when the total replyCount exceeds the number of previews drawn.
        // For example, 5 replies with 3 shown adds the link, but exactly 3 does not. With an empty
        // replies list and a nonzero count, only the link is drawn.
        if (rootComment.replyCount > replies.size) {
            // With indication set to null, tapping the link shows no ripple.
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onViewAllRepliesClick
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label shows the total reply count, not how many remain hidden.
                Text(
                    text = stringResource(R.string.sector_view_all_comments, rootComment.replyCount),
                    color = brand500(),
                    style = DalvovexTypography.mix12S
                )
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    tint = brand500(),
                    modifier = Modifier.size(15.dp)
                )
            }
        }
    }
}
