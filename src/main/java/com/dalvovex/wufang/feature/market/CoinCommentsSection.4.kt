package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentUserDto
import com.dalvovex.wufang.feature.home.information.DalvovexRoundLogo
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color

@Composable
private fun CommentHeader(dto: ContentCommentItemDto) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CommentAvatar(user = dto.user, size = 22.dp)
        Text(
            text = dto.user.displayName,
            modifier = Modifier.padding(start = 8.dp),
            color = text2Color(),
            style = DalvovexTypography.mix12S,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The hot flag is an integer, and only the value 1 shows the badge. Zero or any other
        // value shows nothing.
        if (dto.isHot == 1) {
            CommentBadge(
                text = stringResource(R.string.hardcoded_cn_2223),
                modifier = Modifier.padding(start = 6.dp),
            )
        }
        // The weighted spacer takes the leftover width, which pushes the time text to the trailing
        // edge after the name and any badge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = dto.timeText,
            modifier = Modifier.padding(start = 8.dp),
            color = text3Color(),
            style = DalvovexTypography.mix11R,
            maxLines = 1,
        )
    }
}

@Composable
private fun CommentAvatar(
    user: ContentCommentUserDto,
    size: Dp,
) {
    DalvovexRoundLogo(
        size = size,
        fallbackText = user.avatarText,
        logoUrl = user.avatar,
        backgroundColor = user.avatarColor(),
        cornerRadius = size / 2f,
        textStyle = DalvovexTypography.en10S,
    )
}

@Composable
private fun CommentBadge(
    text: String,
    modifier: Modifier = Modifier,
) {
    val accent = DalvovexColor.colors.accent500
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(accent.copy(alpha = 0.14f))
            .padding(horizontal = 5.dp, vertical = 2.dp),
        color = accent,
        style = DalvovexTypography.mix11M,
        maxLines = 1,
    )
}

@Composable
private fun CommentBody(
    dto: ContentCommentItemDto,
    modifier: Modifier = Modifier,
    includeReplyTarget: Boolean = false,
) {
    // The reply target is left out unless the caller asks for it.
    CommentRichText(
        dto = dto,
        includeReplyTarget = includeReplyTarget,
        color = text1Color(),
        style = DalvovexTypography.mixed(size = 13, weight = FontWeight.SemiBold, lineHeight = 1.5f),
        modifier = modifier.fillMaxWidth(),
    )
}

@Composable
private fun CommentImages(
    images: List<String>,
    modifier: Modifier = Modifier,
    singleImageSize: Dp = 182.dp,
) {
    // An empty list returns before anything is composed, so a comment with no images takes up no
    // space.
    if (images.isEmpty()) return

    // The controller is read here, in composable scope, and handed down to the image content.
    val controller = LocalNavController.current

    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        commentImagesContent(
            images = images,
            singleImageSize = singleImageSize,
            controller = controller,
        )
    }
}
