/*
 * Renders one hot topic as a clickable card. A 99dp header shows the topic image, or a "WF"
 * placeholder when there is none, over a gradient, with an optional badge in its top-left corner.
 * Below come the title, the creation time and up to two related news titles. Everything shown is
 * read from the HotThemeDto and the imported extension properties on it. A tap anywhere on the
 * card goes to topic.url through clickableUrl.
 */
package com.dalvovex.wufang.feature.home.information.topic

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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
import com.dalvovex.wufang.feature.home.information.imageUrl
import com.dalvovex.wufang.feature.home.information.isHotTheme
import com.dalvovex.wufang.feature.home.information.isTopTheme

@Composable
fun TopicGridCard(topic: HotThemeDto, modifier: Modifier = Modifier) {
    // isTopTheme is checked first, so a topic flagged as both top and hot gets only the top badge.
    // When neither flag holds, badgeText stays null and no badge is drawn.
    val badgeText = when {
        topic.isTopTheme -> stringResource(R.string.topic_badge_top)
        topic.isHotTheme -> stringResource(R.string.topic_badge_hot)
        else -> null
    }
    // clip comes before background and border, so the fill and the 1dp outline both follow
    // cardShape. clickableUrl is applied last and covers the whole clipped card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(cardColor())
            .border(1.dp, borderColor(), cardShape)
            .clickableUrl(topic.url),
    ) {
        // Only the top corners are rounded, at 12dp, to match the card's top edge. The gradient
        // shows behind the placeholder text and through any transparent parts of a loaded image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .background(
                    Brush.linearGradient(
                        colors = listOf(Color(0xFF18243D), DalvovexColor.colors.tx1),
                    ),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // isNotBlank sends an empty or whitespace-only URL to the placeholder instead of
            // handing it to AsyncImage.
            if (topic.imageUrl.isNotBlank()) {
                // Crop fills the full width at 99dp and trims whatever does not fit that aspect
                // ratio. The placeholder uses the same 99dp, so the header height is the same in
                // both branches.
                AsyncImage(
                    model = topic.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(99.dp),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(99.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "WF",
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            // The badge is declared after the image in the Box, so it is drawn on top of the
            // image's top-left corner. The first 8dp padding sets it in from the edge, and the
            // inner padding sizes the translucent pill around the text.
            badgeText?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(8.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(Color.White.copy(alpha = 0.18f))
                        .padding(horizontal = 7.dp, vertical = 3.dp),
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 10.sp,
                )
            }
        }
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The title is limited to two lines and ellipsized past that.
            Text(
                text = topic.title.toDalvoVexMixedFontText(),
                color = DalvovexColor.colors.tx5,
                style = DalvovexTypography.mix14M,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // createdAt is shown exactly as received, at 72% of the secondary colour's alpha.
            Text(
                text = topic.createdAt,
                color = SecondaryTextColor().copy(alpha = 0.72f),
                style = DalvovexTypography.en12R,
                maxLines = 1,
            )
            // The guard keeps an empty child out of the spacedBy(8.dp) column, which would
            // otherwise add an extra 8dp gap under the date.
            if (topic.relatedNews.isNotEmpty()) {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // take(2) caps the list: five related items show the first two, and one item
                    // shows just that one.
                    topic.relatedNews.take(2).forEach { rel ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The 6dp top padding plus half the 3dp dot puts its centre at 7.5,
                            // half of the 15sp line height, so at default font scale it sits level
                            // with the first text line.
                            Box(
                                modifier = Modifier
                                    .padding(top = 6.dp)
                                    .size(3.dp)
                                    .clip(CircleShape)
                                    .background(DalvovexColor.colors.tx1),
                            )
                            Text(
                                text = rel.title.toDalvoVexMixedFontText(),
                                color = SecondaryTextColor(),
                                style = DalvovexTypography.en12R,
                                lineHeight = 15.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }
            }
        }
    }
}
