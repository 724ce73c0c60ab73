package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.remote.dto.ExchangeCexRankingDto
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.market.ecochain.chainPopupEndReached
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
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.components.HeroActionButton

/**
 * Exchange detail: header with rating and follow, basic facts, links, proof of reserves, trading
 * pairs by type, volume analysis by cycle, the platform coin by cycle, listings and delistings,
 * regulatory compliance (its "more" opens every region), net inflow, the CEX ranking (its "more"
 * opens the whole ranking paged), the launch pool, the timeline, news (its "more" opens the news
 * popup) and comments. Links open in the hybrid web page.
 */
@Composable
fun ExchangeDetailRoute(
    onBack: () -> Unit,
    onLogin: () -> Unit,
    viewModel: ExchangeDetailViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val state = (uiState as? UiState.Success<ExchangeDetailUiState>)?.data ?: ExchangeDetailUiState()
    val header = state.header
    val navController = LocalNavController.current
    var showRankingPopup by remember { mutableStateOf(false) }
    var showComplianceSheet by remember { mutableStateOf(false) }
    val onOpenUrl: (String) -> Unit = { url -> if (url.isNotBlank()) navController.navigate(AppRoutes.hybridWeb(url)) }
    var listingTabIndex by remember { mutableIntStateOf(0) }
    val onVolumeCycle = remember(viewModel) { VolumeCycleSelector(viewModel) }
    if (showRankingPopup) {
        ExchangeRankingPopup(state.exchangeId, remember(viewModel) { CexRankingPageLoader(viewModel) }) { showRankingPopup = false }
    }
    if (showComplianceSheet) {
        ExchangeComplianceSheet(state.compliance?.regions.orEmpty()) { showComplianceSheet = false }
    }
    MarketDetailScaffold(
        title = header?.name ?: state.exchangeId,
        uiState = uiState,
        isLoading = state.isLoading,
        errorMessage = state.errorMessage,
        hasContent = state.hasContent,
        shareConfig = state.shareConfig,
        onBack = onBack,
        onRetry = viewModel::loadDetail,
    ) {
        header?.let {
            Column(modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp)) {
                Text(it.rating.ifBlank { it.overallScoreText }, color = text1Color(), style = DalvovexTypography.mix16S)
                Text(it.digest.ifBlank { it.description }, color = text3Color(), style = DalvovexTypography.mix12R, maxLines = 4, overflow = TextOverflow.Ellipsis)
            }
        }
        MarketDetailActions {
            HeroActionButton(
                text = stringResource(if (state.isFollowed) R.string.market_detail_following else R.string.market_detail_follow),
                modifier = Modifier.weight(1f),
                isBrand = !state.isFollowed,
                onClick = { if (!state.isLogin) onLogin() else if (!state.isFollowMutating) viewModel.toggleFollowExchange() },
            )
        }
        state.basicInfo?.takeIf { it.isNotEmpty() }?.let { infos ->
            MarketDetailSection(stringResource(R.string.market_detail_basic_info)) {
                infos.forEach { MarketDetailRow(it.key, it.value) }
            }
        }
        state.infoLinks?.takeIf { it.isNotEmpty() }?.let { ExchangeInfoLinksSection(it, onOpenUrl) }
        state.por?.let { ExchangePorSection(it, state.porAssets) }
        state.tradingPairsMenu?.let { menu ->
            MarketDetailSection(stringResource(R.string.market_detail_trading_pairs)) {
                PairMenuTabs(items = menu.type.getOrNull(0).orEmpty(), selectedKey = state.selectedPairType, onSelect = viewModel::selectPairType)
                PairMenuTabs(items = menu.type.getOrNull(1).orEmpty(), selectedKey = state.selectedPairQuote, onSelect = viewModel::selectPairQuote)
                state.tradingPairs?.list?.take(10)?.forEach { pair -> MarketDetailRow(pair.pair, pair.typeText) }
            }
        }
        state.volumeAnalysis?.let { volume ->
            MarketDetailSection(stringResource(R.string.market_detail_volume_analysis)) {
                CountTabs(
                    tabs = volume.tab.map { it.value },
                    counts = emptyList(),
                    selectedIndex = volume.tab.indexOfFirst { it.key == state.selectedVolumeCycle }.coerceAtLeast(0),
                    onTabClick = { index: Int -> onVolumeCycle(volume.tab[index].key) },
                )
                volume.list?.let { list ->
                    MarketDetailRow(list.title.ifBlank { list.cycleText }, list.avgDailyVolumeText)
                    MarketDetailRow(list.changePeriodText, list.changePercentText)
                    list.composition.forEach { MarketDetailRow(it.name, listOf(it.valueText, it.percentText).filter(String::isNotBlank).joinToString("  ")) }
                    Text(list.summaryText, color = text3Color(), style = DalvovexTypography.mix12R)
                }
            }
        }
        state.platformCoin?.let { ExchangePlatformCoinSection(it, state.selectedCoinCycle, remember(viewModel) { CoinCycleSelector(viewModel) }) }
        state.listing?.let { listing ->
            MarketDetailSection(stringResource(R.string.market_detail_listing)) {
                CountTabs(
                    tabs = listOf(stringResource(R.string.market_detail_new_listings), stringResource(R.string.market_detail_delistings)),
                    counts = emptyList(),
                    selectedIndex = listingTabIndex,
                    onTabClick = { index: Int -> listingTabIndex = index },
                )
                val bucket = if (listingTabIndex == 0) listing.newListings else listing.delistings
                bucket?.stats?.forEach { MarketDetailRow(it.label, it.text) }
                bucket?.list?.take(5)?.forEach { ExchangeListingTokenRow(it, isProject = listingTabIndex == 0) }
            }
        }
        state.compliance?.let { ExchangeComplianceSection(it, onOpenUrl) { showComplianceSheet = true } }
        state.netInflow?.let { ExchangeNetInflowSection(it) }
        state.cexRanking?.list?.takeIf { it.isNotEmpty() }?.let { ranking ->
            MarketDetailSection(stringResource(R.string.market_detail_cex_ranking), onMoreClick = { showRankingPopup = true }) {
                ranking.forEach { ExchangePeerRankingRow(it, currentExchangeId = state.exchangeId, alternate = false) }
            }
        }
        state.launchPool?.takeIf { it.list.isNotEmpty() }?.let { ExchangeLaunchPoolSection(it) }
        state.event?.list?.takeIf { it.isNotEmpty() }?.let { events ->
            MarketDetailSection(stringResource(R.string.market_detail_timeline)) {
                events.forEach { MarketDetailEvent(it.period, it.categoryText, it.title, it.description) }
            }
        }
        state.newsUpdates?.list?.takeIf { it.isNotEmpty() }?.let { news ->
            MarketDetailNewsSection(state.newsUpdates.tabs.map { it.name }, remember(viewModel) { NewsPopupPageLoader(viewModel) }) {
                news.take(5).forEach { Text(it.title, color = text1Color(), style = DalvovexTypography.mix12R, maxLines = 2) }
            }
        }
        viewModel.Comments(
            contentId = state.exchangeId,
            commentData = MarketDetailCommentData(state.comments, state.likedCommentIds, state.pendingLikeCommentIds),
            isLogin = state.isLogin,
            onLogin = onLogin,
        )
    }
}

/** Page size of the CEX ranking popup. */
private const val CexRankingPopupPageSize = 20

/** The whole CEX ranking in a popup, paged from its first page as its end comes into view; this exchange is marked. */
@Composable
private fun ExchangeRankingPopup(
    currentExchangeId: String,
    loadPage: suspend (Int, Int) -> ExchangeCexRankingDto,
    onDismiss: () -> Unit,
) {
    val popup = remember { ExchangeRankingPopupState() }
    val scope = rememberCoroutineScope()
    MarketPagedPopup(
        title = stringResource(R.string.market_detail_cex_ranking),
        itemCount = popup.items.size,
        isLoading = popup.isLoading,
        failed = popup.error != null,
        endReached = popup.endReached,
        onLoadMore = {
            launchPopupPage(scope, popup.isLoading, popup.endReached, { popup.isLoading = it }, { popup.error = it }) {
                val page = loadPage(popup.nextPage, CexRankingPopupPageSize)
                popup.items += page.list
                popup.totalCount = page.count
                popup.nextPage += 1
                popup.endReached = chainPopupEndReached(popup.items.size, page.count, page.list.size, CexRankingPopupPageSize)
                popup.initialized = true
            }
        },
        onDismiss = onDismiss,
        itemContent = ExchangePeerRankingItemContent(popup.items, currentExchangeId, popup) as @Composable LazyItemScope.(Int) -> Unit,
    )
}

@Composable
private fun PairMenuTabs(
    items: List<com.dalvovex.wufang.data.remote.dto.ExchangeMenuItemDto>,
    selectedKey: String,
    onSelect: (String) -> Unit,
) {
    if (items.isEmpty()) return
    CountTabs(
        tabs = items.map { it.name },
        counts = emptyList(),
        selectedIndex = items.indexOfFirst { it.key == selectedKey }.coerceAtLeast(0),
        onTabClick = { index: Int -> onSelect(items[index].key) },
    )
}
