/*
 * Builds two Compose pieces for the home information feed: a section header row and a card for one
 * hot topic. The header pairs an icon and title with a tappable action label that calls the
 * caller's handler. The card is tappable as a whole. It shows an optional pinned or hot badge with
 * tag chips, a view count, a title of up to two lines and a bulleted list of related news titles.
 * The private helpers Badge and Pill draw the card's chips.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.theme.toDalvoVexMixedFontText
import com.dalvovex.wufang.data.remote.dto.HotThemeDto

/**
 * Only the action label on the right responds to taps. The title side is not clickable, and
 * neither tap target shows a ripple or other press feedback.
 */
@Composable
internal fun SectionHead(
    title: String,
    action: String,
    modifier: Modifier = Modifier,
    allClick: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes this row take whatever width the action row leaves over, which pushes
        // the action label to the right edge; the title has no line limit, so a long one wraps.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_flash_hot),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = DalvovexColor.colors.accent500,
            )
            Text(
                text = title.toDalvoVexMixedFontText(),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.mix18S,
            )
        }

        // Remembered so the same interaction source survives recomposition; with indication set to
        // null it only tracks presses and draws nothing.
        val interactionSource = remember { MutableInteractionSource() }
        // Padding comes after clickable, so the padded space also counts as part of the tap
        // target; the 999.dp radius turns the row into a pill shape, and there is no end padding,
        // so the arrow sits flush with the right edge.
        Row(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = allClick,
                    ).padding(start = 10.dp, top = 6.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = action,
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.mix12R,
            )
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = DalvovexColor.colors.text3,
            )
        }
    }
}

@Composable
internal fun TopicCard(
    topic: HotThemeDto,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Pinned wins over hot: a topic with both flags shows only the pin label, and the empty string
    // means no badge, which the check below relies on.
    val badge =
        when {
            topic.isTopTheme -> stringResource(R.string.pin_to_top)
            topic.isHotTheme -> stringResource(R.string.hot)
            else -> ""
        }
    // Keyed on topic, so the titles are mapped again only when a topic that is not equal to the
    // old one is passed in.
    val relatedTitles = remember(topic) { topic.relatedNews.map { it.title } }
    val interactionSource = remember { MutableInteractionSource() }

    // Clip is applied before the background, so the fill is drawn with rounded corners; clickable
    // is applied before padding, so the whole card, padding included, is the tap target.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                ).background(DalvovexColor.colors.surface1)
                .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With maxLines set to 1, chips that do not fit on the first line are dropped rather
            // than wrapped; the weight leaves room for the view count on the right.
            FlowRow(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                maxLines = 1,
            ) {
                if (badge.isNotEmpty()) {
                    // The color check repeats the badge precedence: brand color for pinned, accent
                    // color otherwise, which can only be hot here.
                    Badge(
                        text = badge,
                        color = if (topic.isTopTheme) DalvovexColor.colors.brand500 else DalvovexColor.colors.accent500,
                    )
                }
                topic.tags.forEach { tag ->
                    Pill(text = tag)
                }
            }
            Row(
                modifier = Modifier.padding(start = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_view),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = DalvovexColor.colors.text3,
                )
                // A null view count is shown as "0".
                Text(
                    text = topic.views ?: "0",
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.caption,
                )
            }
        }

        Text(
            text = topic.title.toDalvoVexMixedFontText(),
            color = DalvovexColor.colors.text1,
            style = DalvovexTypography.mix18S,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        // The divider and the related list are only drawn when there is at least one related
        // title.
        if (relatedTitles.isNotEmpty()) {
            androidx.compose.material3.HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.5.dp,
                color = DalvovexColor.colors.divider,
            )
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                relatedTitles.forEach { related ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // A 3dp dot pushed down 7dp, placed with top alignment, so it spans 7 to
                        // 10dp and sits near the middle of the first 18sp line of text beside it.
                        Box(
                            modifier =
                                Modifier
                                    .padding(top = 7.dp)
                                    .size(3.dp)
                                    .clip(CircleShape)
                                    .background(DalvovexColor.colors.textDisabled),
                        )
                        // Each related title is cut to one line with an ellipsis.
                        Text(
                            text = related.toDalvoVexMixedFontText(),
                            color = DalvovexColor.colors.text2,
                            lineHeight = 18.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = DalvovexTypography.mix12R,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Tints one color three ways: the fill at 14% alpha, the border at 32% alpha and the text at full
 * strength.
 */
@Composable
private fun Badge(
    text: String,
    color: Color,
) {
    Text(
        text = text,
        modifier =
            Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(color.copy(alpha = 0.14f))
                .border(
                    width = 1.dp,
                    color = color.copy(alpha = 0.32f),
                    shape = RoundedCornerShape(4.dp),
                ).padding(horizontal = 8.dp, vertical = 4.dp),
        color = color,
        style = DalvovexTypography.micro,
    )
}

/**
 * A neutral tag chip: unlike Badge, it takes no color and always uses the theme's surface and
 * muted text colors.
 */
@Composable
private fun Pill(text: String) {
    Text(
        text = text,
        modifier =
            Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(DalvovexColor.colors.surface2)
                .padding(horizontal = 8.dp, vertical = 4.dp),
        color = DalvovexColor.colors.text3,
        style = DalvovexTypography.micro,
    )
}

/**
 * Formats trafficCount with formatCompactCount and falls back to "0" when that result is blank.
 */
private fun HotThemeDto.trafficText(): String = formatCompactCount(trafficCount).ifBlank { "0" }
