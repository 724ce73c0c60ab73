package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.CoinBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.CoinInvestmentAiProfileDto
import com.dalvovex.wufang.data.remote.dto.CoinMarketRatingDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectMarketDataDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectPeerComparisonDto
import com.dalvovex.wufang.data.remote.dto.CoinRelatedLinksDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingProjectProfileDto
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.rating.RatingBadge

/**
 * The coin page's sections below the project facts, each drawn only when its request answered:
 * basic info, market data, the market rating and the rating project profile, the AI bull and bear
 * cases, the peer comparison and the related links (each opens in the hybrid web page).
 */
@Composable
internal fun CoinDetailSections(state: CoinDetailUiState, onOpenHybridWeb: (String) -> Unit) {
    state.basicInfo?.let { CoinBasicInfoSection(it) }
    state.projectMarketData?.let { CoinMarketDataSection(it) }
    state.marketRating?.let { CoinMarketRatingSection(it) }
    state.profile?.let { CoinRatingProfileSection(it) }
    state.investmentAiProfile?.takeIf { it.bullCases.isNotEmpty() || it.bearCases.isNotEmpty() }?.let { CoinAiProfileSection(it) }
    state.peerComparison?.takeIf { it.rows.isNotEmpty() }?.let { CoinPeerComparisonSection(it) }
    state.relatedLinks?.takeIf { it.list.isNotEmpty() }?.let { CoinRelatedLinksSection(it, onOpenHybridWeb) }
}

@Composable
private fun CoinBasicInfoSection(info: CoinBasicInfoDto) {
    MarketDetailSection(stringResource(R.string.market_detail_basic_info)) {
        MarketDetailRows(
            R.string.market_detail_mainnet to info.mainnet,
            R.string.market_detail_consensus to info.consensus,
            R.string.market_detail_launch_time to info.launchTime,
            R.string.market_detail_block_time to info.blockTime,
            R.string.market_detail_founder to info.founder,
            R.string.market_detail_next_halving to info.nextHalving,
        )
    }
}

@Composable
private fun CoinMarketDataSection(data: CoinProjectMarketDataDto) {
    MarketDetailSection(stringResource(R.string.market_detail_market_data)) {
        MarketDetailRows(
            R.string.market_detail_market_cap to data.marketCapText,
            R.string.market_detail_fdv to data.fdvText.ifBlank { data.fullyDilutedValuationText },
            R.string.market_detail_volume_24h to data.volume24hText.ifBlank { data.totalVolume24hText },
            R.string.market_detail_circulating_supply to data.circulatingSupplyText,
            R.string.market_detail_total_supply to data.totalSupplyText,
            R.string.market_detail_max_supply to data.maxSupplyText,
            R.string.market_detail_ath to data.athText,
            R.string.market_detail_atl to data.atlText,
        )
        data.priceChanges.forEach { MarketDetailRow(it.period, it.valueText) }
    }
}

/** Grade badge, score and (when given) its latest change on one line. */
@Composable
private fun CoinScoreLine(grade: String, score: String, change: String = "") {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (grade.isNotBlank()) RatingBadge(rating = grade)
        Text(score, color = text1Color(), style = DalvovexTypography.mix14S)
        if (change.isNotBlank()) TrendText(text = change, style = DalvovexTypography.mix12R)
    }
}

@Composable
private fun CoinMarketRatingSection(rating: CoinMarketRatingDto) {
    MarketDetailSection(rating.section?.title?.takeIf { it.isNotBlank() } ?: stringResource(R.string.market_detail_rating)) {
        CoinScoreLine(rating.scoreGrade, rating.scoreTotalDisplay.ifBlank { rating.scoreTotalText })
        if (rating.overallSummary.isNotBlank()) Text(rating.overallSummary, color = text3Color(), style = DalvovexTypography.mix12R)
        rating.dimensions.forEach { dimension ->
            MarketDetailRow(dimension.title.ifBlank { dimension.key }, dimension.scoreDisplay.ifBlank { dimension.scoreText })
        }
    }
}

@Composable
private fun CoinRatingProfileSection(profile: ProjectRatingProjectProfileDto) {
    MarketDetailSection(stringResource(R.string.market_detail_rating_profile)) {
        CoinScoreLine(profile.scoreGrade, profile.scoreTotal, profile.latestScoreChange)
        MarketDetailRows(
            R.string.market_detail_type to profile.type.ifBlank { profile.typeList.joinToString(" · ") { it.name } },
            R.string.market_detail_launch_time to profile.mainnetLaunchTime,
        )
    }
}

@Composable
private fun CoinAiProfileSection(profile: CoinInvestmentAiProfileDto) {
    MarketDetailSection(stringResource(R.string.market_detail_ai_profile)) {
        listOf(R.string.market_detail_bull_cases to profile.bullCases, R.string.market_detail_bear_cases to profile.bearCases)
            .filter { it.second.isNotEmpty() }
            .forEach { (titleRes, cases) ->
                Text(stringResource(titleRes), color = text1Color(), style = DalvovexTypography.mix12M)
                cases.forEach { case ->
                    MarketDetailRow(case.title, case.confidence)
                    if (case.detail.isNotBlank()) Text(case.detail, color = text3Color(), style = DalvovexTypography.mix12R)
                }
            }
    }
}

/** One line per compared figure, one column per coin (the current coin in the stronger colour). */
@Composable
private fun CoinPeerComparisonSection(peers: CoinProjectPeerComparisonDto) {
    MarketDetailSection(stringResource(R.string.market_detail_peer_comparison)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Spacer(Modifier.weight(1f))
            peers.columns.forEach { column ->
                Text(
                    column.label.ifBlank { column.symbol },
                    color = if (column.isCurrent == 1) text1Color() else text3Color(),
                    style = DalvovexTypography.mix12M,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                    modifier = Modifier.weight(1f),
                )
            }
        }
        peers.rows.forEach { row ->
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(row.label.ifBlank { row.key }, color = text3Color(), style = DalvovexTypography.mix12R, maxLines = 1, modifier = Modifier.weight(1f))
                peers.columns.forEach { column ->
                    Text(
                        row.values.firstOrNull { it.coinId == column.coinId }?.value.orEmpty(),
                        color = text1Color(),
                        style = DalvovexTypography.mix12M,
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

@Composable
private fun CoinRelatedLinksSection(links: CoinRelatedLinksDto, onOpenHybridWeb: (String) -> Unit) {
    MarketDetailSection(stringResource(R.string.market_detail_links)) {
        links.list.forEach { link -> MarketDetailLink(link.name.ifBlank { link.key }) { onOpenHybridWeb(link.url) } }
    }
}
