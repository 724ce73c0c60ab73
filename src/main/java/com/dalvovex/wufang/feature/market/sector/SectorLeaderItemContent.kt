/*
 * Draws one SectorLeaderCard for each lazy-list index. The item at that index supplies the card
 * data, and the index also selects the accent color through getLegendColor and is passed to
 * displayRankText for the rank label. The six metric label strings given at construction go
 * unchanged to every card. invoke forwards the caller's scope, index, composer and change flags to
 * the stored composable body.
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.dalvovex.wufang.data.remote.dto.PlateLeaderDto
import com.dalvovex.wufang.feature.home.information.getLegendColor

internal class SectorLeaderItemContent(
    private val items: List<PlateLeaderDto>,
    private val metricMarketShare: String,
    private val metricChange24h: String,
    private val metricMarketCap: String,
    private val metricFdv: String,
    private val metricTurnover: String,
    private val metricWhyLeading: String,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * The color depends on the position, not on the leader, so a leader keeps the same accent only
     * while it stays at the same index.
     */
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val leader = items[index]
        val color = getLegendColor(index)
        SectorLeaderCard(
            leader = leader,
            accentColor = color,
            rankLabel = leader.displayRankText(index),
            metricMarketShare = metricMarketShare,
            metricChange24h = metricChange24h,
            metricMarketCap = metricMarketCap,
            metricFdv = metricFdv,
            metricTurnover = metricTurnover,
            metricWhyLeading = metricWhyLeading,
        )
    }

    // Runs the composable body with the caller's composer and change flags.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        (content as Function4<LazyItemScope, Int, Composer, Int, Unit>)
            .invoke(scope, index, composer, changed)
    }
}
