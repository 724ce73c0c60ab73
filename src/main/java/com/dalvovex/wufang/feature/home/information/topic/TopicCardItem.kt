/*
 * Renders one tappable hot-topic card from a single HotThemeDto: a square thumbnail on the left,
 * and on the right a header row with a status badge and view count, the title, optional tag pills
 * and optional related-headline bullets. TopicCardItem reads every field from the DTO and passes
 * plain values to the private helpers TopicThumbnail, TopicBadge and TopicPill, while trafficText
 * turns the traffic count into the header label. No state is kept here, so the card reflects only
 * the DTO it is given on each recomposition.
 */
package com.dalvovex.wufang.feature.home.information.topic

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.RemoveRedEye
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.theme.toDalvoVexMixedFontText
import com.dalvovex.wufang.core.navigation.clickableUrl
import com.dalvovex.wufang.data.remote.dto.HotThemeDto
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.cardShape
import com.dalvovex.wufang.feature.home.information.formatCompactCount
import com.dalvovex.wufang.feature.home.information.imageUrl
import com.dalvovex.wufang.feature.home.information.isHotTheme
import com.dalvovex.wufang.feature.home.information.isTopTheme
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.trafficCount

@Composable
fun TopicCardItem(
    topic: HotThemeDto,
    modifier: Modifier = Modifier,
) {
    // Held in a local because it decides both the badge label and the badge color below.
    val hot = topic.isHotTheme
    // Top status is checked before hot, so a topic that is both shows the top label; the badge
    // color still follows hot alone, so it gets accent500. A topic that is neither shows the
    // hotspot label in tx1.
    val badgeLabel = when {
        topic.isTopTheme -> stringResource(R.string.topic_badge_top)
        hot -> stringResource(R.string.topic_badge_hot)
        else -> stringResource(R.string.topic_badge_hotspot)
    }
    // Clip runs before background so the fill follows cardShape. clickableUrl sits before padding,
    // so taps on the 12dp inner margin also open topic.url.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(cardColor())
            .border(width = 1.dp, color = borderColor(), shape = cardShape)
            .clickableUrl(topic.url)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The thumbnail has a fixed 88dp size, and the text column takes whatever width is left.
        TopicThumbnail(
            imageUrl = topic.imageUrl,
            modifier = Modifier.size(88.dp),
        )
        // weight(1f) gives this column all the row width left after the thumbnail and the 12dp
        // gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TopicBadge(
                    text = badgeLabel,
                    color = if (hot) {
                        DalvovexColor.colors.accent500
                    } else {
                        DalvovexColor.colors.tx1
                    },
                )
                // The weighted spacer pushes the eye icon and count to the end of the row, away
                // from the badge.
                Spacer(Modifier.weight(1f))
                // A null contentDescription marks the icon as decorative; the count text next to
                // it carries the meaning.
                Icon(
                    imageVector = Icons.Rounded.RemoveRedEye,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = SecondaryTextColor(),
                )
                Text(
                    text = topic.trafficText(),
                    modifier = Modifier.padding(start = 3.dp),
                    color = SecondaryTextColor(),
                    style = DalvovexTypography.mix12M,
                )
            }
            // Long titles stop at two lines and end in an ellipsis.
            Text(
                text = topic.title.toDalvoVexMixedFontText(),
                color = DalvovexColor.colors.tx5,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = DalvovexTypography.mix16M,
            )
            // The tag row is added only when tags exist, so an empty list adds no extra 6dp gap to
            // the column.
            if (topic.tags.isNotEmpty()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    topic.tags.forEach { tag ->
                        TopicPill(text = tag)
                    }
                }
            }
            // The divider and the headline list appear together, and only when there is at least
            // one related item.
            if (topic.relatedNews.isNotEmpty()) {
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = DalvovexColor.colors.BD3,
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    topic.relatedNews.forEach { related ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Bullet dot before each related headline
                            Box(
                                modifier = Modifier
                                    .padding(top = 6.dp)
                                    .size(3.dp)
                                    .clip(CircleShape)
                                    .background(DalvovexColor.colors.tx1),
                            )
                            // Each related headline is cut to one line. Its 15sp line height goes
                            // with the bullet's 6dp top padding above.
                            Text(
                                text = related.title.toDalvoVexMixedFontText(),
                                color = SecondaryTextColor(),
                                lineHeight = 15.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = DalvovexTypography.en12R,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun TopicThumbnail(
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    // The gradient fills the rounded box, so it shows when there is no image and behind any image
    // that has not drawn.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        DalvovexColor.colors.surface3,
                        DalvovexColor.colors.brand500,
                    ),
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // A blank URL skips AsyncImage entirely and leaves the gradient as the only content.
        if (imageUrl.isNotBlank()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
private fun TopicBadge(
    text: String,
    color: Color,
) {
    // One color drives the whole badge: the text at full strength, the fill at 13% alpha and the
    // border at 50% alpha. For example, a hot topic gets an accent500 fill, border and text.
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .background(color.copy(alpha = 0.13f))
            .border(
                width = 1.dp,
                color = color.copy(alpha = 0.5f),
                shape = RoundedCornerShape(5.dp),
            )
            .padding(horizontal = 7.dp, vertical = 3.dp),
        color = color,
        style = DalvovexTypography.micro,
    )
}

@Composable
private fun TopicPill(text: String) {
    // Unlike the badge, a pill has no border and uses the neutral surface2 fill with secondary
    // text, so it never changes with the topic status.
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(surface2Color())
            .padding(horizontal = 7.dp, vertical = 3.dp),
        color = SecondaryTextColor(),
        style = DalvovexTypography.micro,
    )
}

/**
 * If formatCompactCount returns an empty or whitespace-only string, the header shows "0" instead
 * of a blank label.
 */
private fun HotThemeDto.trafficText(): String =
    formatCompactCount(trafficCount).ifBlank { "0" }
