package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.dashboard.CardBadge
import com.dalvovex.wufang.feature.dashboard.DashboardCard

/**
 * Header for a detail screen: a 44dp logo or initial tile, then the title with an optional badge,
 * the tags, and the subtitle underneath.
 */
@Composable
fun DetailHeroHeader(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    tags: List<String> = emptyList(),
    card: DashboardCard? = null   // 传入完整卡片用于 logo + badge
) {
    val colors = DalvovexColor.colors
    // The label is the enum constant's own name, so `HOT` shows as "HOT". Renaming a constant
    // changes the visible text.
    val badgeText = card?.badge?.name
    // This `when` must stay exhaustive. Adding a `CardBadge` value stops compilation until it gets
    // a colour here. `null` (no card or no badge) picks accent500, but no badge is drawn then.
    val badgeColor = when (card?.badge) {
        CardBadge.HOT      -> colors.accent500
        CardBadge.NEW      -> colors.brand500
        null               -> colors.accent500
    }

    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // logo 或字母 fallback
            val logoUrl = card?.logoUrl
            // A blank URL counts as missing and falls back to the letter tile. This keeps an empty
            // image slot from appearing.
            if (!logoUrl.isNullOrBlank()) {
                DalvoVexAsyncImage(
                    url = logoUrl,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(card?.iconBgColor ?: colors.purple),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = card?.title?.firstOrNull()?.toString() ?: title.firstOrNull()?.toString() ?: "",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            Spacer(Modifier.width(12.dp))
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = title, color = colors.text1, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    // badge
                    if (!badgeText.isNullOrBlank()) {
                        Spacer(Modifier.width(6.dp))
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(badgeColor.copy(alpha = 0.1f))
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Text(text = badgeText, color = badgeColor, style = DalvovexTypography.mix11R)
                        }
                    }
                }
                // This gap is always added, even when `tags` is empty.
                Spacer(Modifier.height(4.dp))
                if (tags.isNotEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Only the first tag gets the brand highlight. For `["A", "B", "C"]`, "A"
                        // is brand-coloured and "B" and "C" are neutral.
                        tags.forEachIndexed { index, tag ->
                            if (index == 0) {
                                TagChip(
                                    text = tag,
                                    textColor = colors.brand500,
                                    bgColor = colors.brand500.copy(alpha = 0.1f),
                                )
                            } else {
                                TagChip(
                                    text = tag,
                                    textColor = colors.text2,
                                    bgColor = colors.surface2,
                                )
                            }
                        }
                    }
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        Text(text = subtitle, color = colors.text2, fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp)
    }
}
