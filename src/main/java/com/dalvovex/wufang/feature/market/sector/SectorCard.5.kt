package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.PlateBoardDto
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.ecochain.EooChainTag

// Draws one row of the hot-sector ranking: the rank, logo, name, tag, figures, trend sparkline and AI summary.
@Composable
private fun HotSectorRankRow(
    rank: Int,
    dto: PlateBoardDto,
    onClick: () -> Unit,
) {
    val rowShape = RoundedCornerShape(12.dp)
    val accent = brand500()
    val text1 = text1Color()
    val text2 = text2Color()
    val text3 = text3Color()
    // Ranks 1 to 3 use the accent color and every later rank uses the muted text color.
    val rankColor = if (rank <= 3) accent else text3
    // A "--" tag counts as no tag, so the chip is left out rather than showing a dash. This value
    // is the uppercased tag text, not a color, and it also picks the chip color through
    // hotSectorTagColor.
    val tagColor = dto.displayTag
        .takeIf { it != "--" }
        ?.uppercase()
    // A null or blank summary gives null here, which drops the whole summary strip below.
    val brief = dto.aiSummary
        ?.takeIf { it.isNotBlank() }
    // remember keeps one interaction source across recompositions. The row turns off the click
    // indication, so a tap draws no ripple.
    val interaction = remember { MutableInteractionSource() }
    // The order matters here. Clip comes before background so the fill gets the rounded corners.
    // Clickable comes before padding so the padded edges also take taps.
    val rowModifier = Modifier
        .fillMaxWidth()
        .clip(rowShape)
        .background(surface1Color())
        .clickable(
            interactionSource = interaction,
            indication = null,
            onClick = onClick,
        )
        .padding(horizontal = 14.dp, vertical = 12.dp)
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.Top,
    ) {
        // The rank is zero-padded to two digits: 3 becomes "03" and 12 stays "12". A three-digit
        // rank is not cut, so it may overflow the 24dp column.
        Text(
            rank.toString().padStart(2, '0'),
            color = rankColor,
            style = DalvovexTypography.mix12S,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .width(24.dp)
                .padding(top = 11.dp),
        )
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.Top) {
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .background(logoColor(dto), RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        dto.logoText,
                        color = DalvovexColor.colors.onDanger,
                        style = DalvovexTypography.mix11S,
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 10.dp, end = 8.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The name takes the spare width but does not fill it (fill = false). A
                        // long name ellipsizes and keeps the tag visible, and a short name keeps
                        // the tag right next to it.
                        Text(
                            dto.name ?: "--",
                            color = text1,
                            style = DalvovexTypography.mix14S,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f, fill = false),
                        )
                        if (tagColor != null) {
                            Spacer(Modifier.width(6.dp))
                            EooChainTag(
                                tagColor,
                                hotSectorTagColor(tagColor),
                                RoundedCornerShape(3.dp),
                            )
                        }
                    }
                    // Blank or missing values show as "--". For example, marketCap "1.2B" with a
                    // blank change7d gives "1.2B · <coin count> · 7D --".
                    val subLine = "${dto.marketCap?.takeIf { it.isNotBlank() } ?: "--"} · ${coinCountText(dto)} · 7D ${dto.change7d?.takeIf { it.isNotBlank() } ?: "--"}"
                    Text(
                        subLine,
                        color = text3,
                        style = DalvovexTypography.mix11R,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .padding(top = 3.dp)
                            .fillMaxWidth(),
                    )
                }
                // A fixed 62dp column keeps the change badge and sparkline lined up from row to
                // row, whatever the name length.
                Column(
                    modifier = Modifier.width(62.dp),
                    horizontalAlignment = Alignment.End,
                ) {
                    // A blank or missing average change shows as "--".
                    TrendText(
                        text = dto.avgChange?.takeIf { it.isNotBlank() } ?: "--",
                        style = DalvovexTypography.number11,
                        backgroundAlpha = 0.12f,
                        padHorizontal = 6.dp,
                        cornerRadius = 7.dp,
                        padVertical = 2.dp,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .width(58.dp)
                            .height(24.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        HotSectorTrendSparkline(dto, Modifier.fillMaxSize())
                    }
                }
            }
            // The summary strip is only composed when there is a non-blank summary.
            if (brief != null) {
                Row(
                    modifier = Modifier
                        .padding(top = 9.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(6.dp))
                        .background(accent.copy(alpha = 0.06f))
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_overview_spark),
                        contentDescription = null,
                        tint = accent,
                        modifier = Modifier.size(10.dp),
                    )
                    Text(
                        brief,
                        color = text2,
                        style = DalvovexTypography.mix11R,
                        lineHeight = 14.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(start = 6.dp),
                    )
                }
            }
        }
    }
}
