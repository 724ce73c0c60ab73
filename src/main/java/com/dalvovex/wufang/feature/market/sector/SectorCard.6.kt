package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.PlateBoardDto
import com.dalvovex.wufang.data.remote.dto.PlateTopBoardsDto
import com.dalvovex.wufang.feature.home.information.MarketRangeTabs
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.text1Color

import java.util.Locale

/**
 * Label order must match the tabIdx branches below (0 gainers, 1 flow, otherwise volume);
 * reordering one without the other mislabels the lists.
 */
private val sectorTopTabResIds = listOf(
    R.string.sector_top_tab_24h_change,
    R.string.sector_top_tab_7d_net_inflow,
    R.string.sector_top_tab_24h_activity,
)

@Composable
private fun hotSectorTagColor(tag: String): Color {
    // Locale.ROOT keeps the uppercase result independent of the device locale, so matching ignores
    // case and surrounding spaces. For example, " ai agents " matches "AI".
    val t = tag.trim().uppercase(Locale.ROOT)
    // The first match wins, so "AI MEME" gets the info color. DEFI and any unmatched tag share
    // brand500.
    return when {
        t.startsWith("AI") -> DalvovexColor.colors.info
        t.contains("MEME") -> DalvovexColor.colors.warn
        t.contains("NFT") -> DalvovexColor.colors.purple
        t.contains("DEFI") -> brand500()
        else -> brand500()
    }
}

@Composable
fun SectorTopListCard(
    dto: PlateTopBoardsDto?,
    modifier: Modifier = Modifier,
    onSectorClick: (PlateBoardDto) -> Unit = {},
) {
    // Nothing is drawn for null or empty data. Because this returns before the remembered tab
    // state, that state is dropped and restarts at 0 when data returns.
    if (dto == null || dto.isEmpty()) return
    var tabIdx by rememberSaveable { mutableIntStateOf(0) }
    val items =
        when (tabIdx) {
            0 -> dto.gainers
            1 -> dto.flow
            else -> dto.volume
        }
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.padding(horizontal = screenHorizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.hardcoded_cn_2256),
                color = text1Color(),
                style = DalvovexTypography.mix14S,
            )
            Spacer(Modifier.weight(1f))
            MarketRangeTabs(
                Modifier.height(32.dp),
                sectorTopTabResIds.map { resId -> stringResource(resId) },
                false,
                tabIdx,
                { tabIdx = it },
            )
        }
        // Padding is applied after horizontalScroll, so it sits inside the scrolling content and
        // scrolls away with the edge cards.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(top = 10.dp)
                    .padding(horizontal = screenHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            items.forEach { item ->
                SectorTopMiniCard(
                    item,
                    tabIdx,
                    { onSectorClick(item) },
                )
            }
        }
    }
}
