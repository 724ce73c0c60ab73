/*
 * Renders the sector detail screen from one SectorDetailViewModel state. The collected UiState is
 * unwrapped to SectorDetailUiState and handed, together with the raw state, to
 * MarketDetailScaffold, which handles loading, content and retry. Inside the scaffold, each block
 * reads one optional part of that state and is left out when the part is null or its list is
 * empty, so a partial load still renders. Follow, period tab, news tab and comment actions go to
 * the view model, while login and back are passed up to the caller.
 */
package com.dalvovex.wufang.feature.market.sector

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.getLegendColor
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.Comments
import com.dalvovex.wufang.feature.market.MarketDetailActions
import com.dalvovex.wufang.feature.market.MarketDetailCommentData
import com.dalvovex.wufang.feature.market.MarketDetailEvent
import com.dalvovex.wufang.feature.market.MarketDetailRow
import com.dalvovex.wufang.feature.market.MarketDetailScaffold
import com.dalvovex.wufang.feature.market.MarketDetailSection
import com.dalvovex.wufang.feature.market.components.HeroActionButton

/** Performance periods of the sector detail, in tab order; the view model starts on the second. */
internal val PerformancePeriodKeys = listOf("7d", "30d", "90d", "ytd")

/** Index ranges of the sector detail's news and comment tabs. */
internal val SectorNewsTabCount = 0 until 2
internal val SectorCommentTabCount = 0 until 2

/**
 * Sector detail: summary and stats, the thesis, performance by period, constituents and leaders,
 * the KOL sentiment (ratios and views), the timeline, news, favourite, share and comments.
 */
@Composable
fun SectorDetailRoute(
    onBack: () -> Unit,
    onLogin: () -> Unit,
    viewModel: SectorDetailViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Any state other than Success falls back to a default SectorDetailUiState, so the title,
    // flags and blocks below always have a value to read while loading or after an error.
    val state = (uiState as? UiState.Success<SectorDetailUiState>)?.data ?: SectorDetailUiState()
    // The title uses the sector name and falls back to the sector id while the name is blank;
    // retry calls loadDetail again.
    MarketDetailScaffold(
        title = state.detail.name.ifBlank { state.sectorId },
        uiState = uiState,
        isLoading = state.isLoading,
        errorMessage = null,
        hasContent = state.hasContent,
        shareConfig = state.shareConfig,
        onBack = onBack,
        onRetry = viewModel::loadDetail,
    ) {
        Column(modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp)) {
            Text(state.detail.category, color = text3Color(), style = DalvovexTypography.mix12R)
            Text(state.detail.summary, color = text1Color(), style = DalvovexTypography.mix12R, maxLines = 4, overflow = TextOverflow.Ellipsis)
        }
        MarketDetailActions {
            // The label and brand style follow isFollow, so a sector that is not followed shows
            // the brand-styled follow button. A tap while logged out opens login and never reaches
            // toggleFavorite.
            HeroActionButton(
                text = stringResource(if (state.isFollow) R.string.market_detail_following else R.string.market_detail_follow),
                modifier = Modifier.weight(1f),
                isBrand = !state.isFollow,
                onClick = { if (!state.isLogin) onLogin() else viewModel.toggleFavorite() },
            )
        }
        if (state.detail.statsCards.isNotEmpty()) {
            MarketDetailSection(stringResource(R.string.market_detail_basic_info)) {
                state.detail.statsCards.forEach { MarketDetailRow(it.label, it.value.asDisplayText()) }
            }
        }
        // The thesis block is titled with its title, or with its name when the title is blank.
        state.thesis?.let { thesis ->
            MarketDetailSection(thesis.title.ifBlank { thesis.name }) {
                Text(thesis.summary, color = text1Color(), style = DalvovexTypography.mix12R)
            }
        }
        MarketDetailSection(stringResource(R.string.market_whale_performance)) {
            // The selected index is only sent to selectPerfRange. The rows below always list all
            // four periods from whatever performance the state holds.
            CountTabs(
                tabs = PerformancePeriodKeys.map { it.uppercase() },
                counts = emptyList(),
                selectedIndex = state.selectedPerfTabIndex,
                onTabClick = viewModel::selectPerfRange,
                modifier = Modifier.fillMaxWidth().height(36.dp),
            )
            state.performance?.let { perf ->
                MarketDetailRow("7D", perf.change7d)
                MarketDetailRow("30D", perf.change30d)
                MarketDetailRow("90D", perf.change90d)
                MarketDetailRow("YTD", perf.changeYtd)
            }
        }
        // Only the first ten constituents are listed, each as its symbol followed by price and 24h
        // change separated by two spaces.
        state.constituents?.list?.takeIf { it.isNotEmpty() }?.let { coins ->
            MarketDetailSection(stringResource(R.string.market_sector_constituents)) {
                coins.take(10).forEach { MarketDetailRow(it.symbol, "${it.price}  ${it.change24h}") }
            }
        }
        // Leaders use the server's section title when it is not blank, else the local string, and
        // each row shows the leader's market share.
        state.leaders?.list?.takeIf { it.isNotEmpty() }?.let { leaders ->
            MarketDetailSection(state.leaders.title.ifBlank { stringResource(R.string.market_sector_leaders) }) {
                leaders.forEach { MarketDetailRow(it.symbol, it.marketShare) }
            }
        }
        state.sentiment?.let { sentiment ->
            MarketDetailSection(stringResource(R.string.market_detail_sentiment)) {
                // Each ratio is printed as it stands with a percent sign appended, so a bullish
                // ratio of 62 reads "62%".
                listOf(R.string.emotion_bullish to sentiment.bullishRatio, R.string.emotion_neutral to sentiment.neutralRatio, R.string.emotion_bearish to sentiment.bearishRatio)
                    .forEach { (labelRes, ratio) -> MarketDetailRow(stringResource(labelRes), "$ratio%") }
                // KOL view cards take their accent colour by position from getLegendColor, so the
                // first view gets colour 0, the second colour 1, and so on.
                sentiment.kolViews.forEachIndexed { index, view -> SectorKolViewCard(view, getLegendColor(index)) }
            }
        }
        state.timeline?.list?.takeIf { it.isNotEmpty() }?.let { events ->
            MarketDetailSection(stringResource(R.string.market_detail_timeline)) {
                // An event with a blank date shows its month instead.
                events.forEach { MarketDetailEvent(it.date.ifBlank { it.month }, it.type, it.title, it.summary) }
            }
        }
        MarketDetailSection(stringResource(R.string.market_detail_news)) {
            CountTabs(
                tabs = listOf(stringResource(R.string.market_detail_news), stringResource(R.string.market_sector_flash)),
                counts = emptyList(),
                selectedIndex = state.selectedNewsTabIndex,
                onTabClick = viewModel::selectNewsTab,
                modifier = Modifier.fillMaxWidth().height(36.dp),
            )
            // At most five titles of the current news list are shown, two lines each; switching
            // between news and flash only calls selectNewsTab.
            state.news?.list?.take(5)?.forEach { Text(it.title, color = text1Color(), style = DalvovexTypography.mix12R, maxLines = 2) }
        }
        // Comments get the sector id as their content id, plus the comment list, liked ids and
        // pending-like ids from the same state.
        viewModel.Comments(
            contentId = state.sectorId,
            commentData = MarketDetailCommentData(state.comments, state.likedCommentIds, state.pendingLikeCommentIds),
            isLogin = state.isLogin,
            onLogin = onLogin,
        )
    }
}
