package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.data.remote.dto.PlateKpisDto

@Composable
fun SectorStatsGrid(
    dto: PlateKpisDto,
    modifier: Modifier = Modifier,
) {
    val items = remember(dto) { dto.asStatItems() }
    // With no stat items nothing is emitted, not even the padded column.
    if (items.isEmpty()) return
    // Two stat cards per row; an odd last card gets a spacer to keep its width.
    val rows = remember(items) { items.chunked(2) }
    Column(
        modifier
            .padding(horizontal = 12.dp)
            .padding(top = 14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        rows.forEach { row ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                row.forEach { item ->
                    SectorStatCard(
                        item,
                        row.indexOf(item),
                        Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                    )
                }
                if (row.size == 1) {
                    // Takes the empty second half so a lone last card stays half width instead of
                    // stretching across the row.
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

private const val SectorRadarAxisBoundaryFactor = 1.2

/** 图例展示顺序。 */
internal val sectorRadarLegends: List<Pair<Int, SectorRadarTone>> =
    listOf(
        R.string.sector_radar_legend_strong_rally to SectorRadarTone.Strong,
        R.string.sector_radar_legend_accumulation to SectorRadarTone.Accumulation,
        R.string.sector_radar_legend_speculation to SectorRadarTone.Speculation,
        R.string.sector_radar_legend_capital_exit to SectorRadarTone.Exit,
        R.string.sector_radar_legend_steady_growth to SectorRadarTone.Good,
    )

internal val SectorRadarEdgePadding = 22.dp

internal val SectorRadarMinRadius = 9.dp

internal val SectorRadarMaxRadius = 20.dp

private val sectorTopTabResIds: List<Int> =
    listOf(
        R.string.sector_top_tab_24h_change,
        R.string.sector_top_tab_7d_net_inflow,
        R.string.sector_top_tab_24h_activity,
    )

/**
 * Matches an unsigned integer or decimal such as "3" or "12.5"; a sign or a bare leading dot is
 * left outside the match.
 */
private val RadarNumericPattern = Regex("\\d+(?:\\.\\d+)?")
