/*
 * Stateless Compose pieces that the sector detail screen places inside its sections. The caller
 * passes each card its data object, accent colour and every label, so nothing here reads string
 * resources or holds state. Both cards share one frame built with the same modifier order. A blank
 * value either falls back to a placeholder or hides its block, so no empty row appears. The rank
 * helper takes the server's rank text when it is not blank, then a positive rank, then index + 1,
 * so rank 0 at index 2 shows "3".
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.PlateKolViewDto
import com.dalvovex.wufang.data.remote.dto.PlateLeaderDto
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

/** The rank a leader shows: the server's text, else its rank, else its 1-based position. */
internal fun PlateLeaderDto.displayRankText(index: Int): String =
    rankText.ifBlank { (rank.takeIf { it > 0 } ?: (index + 1)).toString() }

/**
 * One sector leader: rank and name in the accent colour, then its figures under the metric
 * labels the caller passes, and why it leads.
 */
@Composable
internal fun SectorLeaderCard(
    leader: PlateLeaderDto,
    accentColor: Color,
    rankLabel: String,
    metricMarketShare: String,
    metricChange24h: String,
    metricMarketCap: String,
    metricFdv: String,
    metricTurnover: String,
    metricWhyLeading: String,
) {
    // Order matters here. The first 4dp padding is a margin outside the card. clip comes before
    // background so the fill gets the 12dp rounded corners. The last 12dp padding insets the
    // content inside the fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(cardColor())
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(rankLabel, color = accentColor, style = DalvovexTypography.mix14S)
            // The name takes the width left between the rank label and the trend text, so a long
            // symbol and name is cut to one line with an ellipsis rather than pushing the change
            // off the row.
            Text(
                "${leader.symbol} ${leader.name}",
                color = text1Color(),
                style = DalvovexTypography.mix14S,
                modifier = Modifier.padding(start = 8.dp).weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The 24h change appears twice: here as the headline trend and again as its own metric
            // line below.
            TrendText(text = leader.change24h, style = DalvovexTypography.mix12R)
        }
        // Metric values are shown as the server sends them; SectorMetricLine puts "--" in place of
        // a blank one.
        SectorMetricLine(metricMarketShare, leader.marketShare)
        SectorMetricLine(metricChange24h, leader.change24h)
        SectorMetricLine(metricMarketCap, leader.marketCap)
        SectorMetricLine(metricFdv, leader.fdv)
        SectorMetricLine(metricTurnover, leader.turnoverRate)
        // The label and text appear together only when there is a reason, so a blank value leaves
        // no lone heading.
        if (leader.whyLeading.isNotBlank()) {
            Text(metricWhyLeading, color = text3Color(), style = DalvovexTypography.mix11R)
            Text(leader.whyLeading, color = text1Color(), style = DalvovexTypography.mix12R)
        }
    }
}

@Composable
private fun SectorMetricLine(label: String, value: String) {
    // The label takes all the width its weight leaves, which pushes the value to the right edge of
    // the card.
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(label, color = text3Color(), style = DalvovexTypography.mix11R, modifier = Modifier.weight(1f))
        Text(value.ifBlank { "--" }, color = text1Color(), style = DalvovexTypography.mix12R)
    }
}

/** One KOL view on the sector: author with the accent bar, stance and text. */
@Composable
internal fun SectorKolViewCard(item: PlateKolViewDto, accentColor: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(cardColor())
            .padding(12.dp),
    ) {
        // The accent bar has a fixed 36dp height and does not stretch with the text beside it.
        Box(Modifier.width(3.dp).height(36.dp).background(accentColor, RoundedCornerShape(2.dp)))
        Column(modifier = Modifier.padding(start = 8.dp).weight(1f)) {
            // The author line reads "name @handle"; with maxLines 1 and no overflow set, a long
            // line is clipped rather than ellipsised.
            Text(
                "${item.authorName} @${item.authorHandle}",
                color = text1Color(),
                style = DalvovexTypography.mix12M,
                maxLines = 1,
            )
            Text(item.stance, color = text3Color(), style = DalvovexTypography.mix11R)
            // The view text is limited to four lines and ends with an ellipsis when longer.
            Text(item.content, color = text1Color(), style = DalvovexTypography.mix12R, maxLines = 4, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** The spinner of the sector coin popup while its first page loads. */
@Composable
internal fun SectorCoinPopupLoading() {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.width(20.dp).height(20.dp))
    }
}

/** One tag of the sector hero. */
@Composable
internal fun SectorTagChip(tag: SectorTag) {
    // A 999dp corner radius is more than half the chip's height, which gives fully round ends at
    // any text size.
    Text(
        text = tag.text,
        color = text1Color(),
        style = DalvovexTypography.mix11R,
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(cardColor())
            .padding(horizontal = 8.dp, vertical = 3.dp),
    )
}

/** The empty text of a sector detail block. */
@Composable
internal fun SectorEmptyBlock(text: String) {
    Text(text = text, color = text3Color(), style = DalvovexTypography.mix12R)
}
