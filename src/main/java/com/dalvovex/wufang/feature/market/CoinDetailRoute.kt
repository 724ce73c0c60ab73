package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.CoinExchangeMarketDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.chart.CoinChartIntervals
import com.dalvovex.wufang.feature.market.chart.CoinPriceChartMode
import com.dalvovex.wufang.feature.market.chart.CoinPriceLightweightChart
import com.dalvovex.wufang.feature.market.chart.toCoinPriceChartPoints
import com.dalvovex.wufang.feature.market.components.FavoritesButton2
import com.dalvovex.wufang.feature.market.components.HeroActionButton
import kotlinx.coroutines.launch

private const val CoinMarketsPopupPageSize = 20

/**
 * Coin detail: price with live quote, watchlist toggle and subscribe, the price chart with its
 * intervals and a full-screen button, project facts, the first markets (their "more" and the
 * markets button open the markets popup), the sections of
 * [CoinDetailSections], news (its "more" opens the news popup) and comments.
 * Streaming runs while the page is shown.
 */
@Composable
fun CoinDetailRoute(
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onOpenCoinDetail: (String) -> Unit,
    onOpenSubscription: () -> Unit,
    onOpenHybridWeb: (String) -> Unit,
    onOpenPriceChartFullscreen: (String, String, CoinPriceChartMode) -> Unit,
    viewModel: CoinDetailViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val mentionState by viewModel.mentionSearchState.collectAsStateWithLifecycle()
    DisposableEffect(viewModel) {
        viewModel.setMarketStreamingActive(true)
        CoinDetailRouteDisposable(viewModel)
    }
    val state = (uiState as? UiState.Success<CoinDetailUiState>)?.data ?: CoinDetailUiState(coinId = "")
    var interval by remember { mutableStateOf("1D") }
    var mode by remember { mutableStateOf(CoinPriceChartMode.Candle) }
    var showMarkets by remember { mutableStateOf(false) }
    val symbol = state.marketCoin?.symbol?.takeIf { it.isNotBlank() } ?: state.projectInfo?.symbol?.takeIf { it.isNotBlank() } ?: state.coinId
    val onMarketClick: (CoinExchangeMarketDto) -> Unit = { market -> if (market.tradeUrl.isNotBlank()) onOpenHybridWeb(market.tradeUrl) }
    MarketDetailScaffold(
        title = symbol.uppercase(),
        uiState = uiState,
        isLoading = state.isLoading,
        errorMessage = state.errorMessage,
        hasContent = state.projectInfo != null || state.marketCoin != null,
        shareConfig = state.shareConfig,
        onBack = onBack,
        onRetry = viewModel::loadDetail,
    ) {
        val price = state.tickerQuote?.price ?: state.marketCoin?.currentPrice ?: state.projectInfo?.currentPriceText.orEmpty()
        val change = state.tickerQuote?.priceChangePercent24h?.marketTickerPercentText() ?: state.projectInfo?.priceChangePercentage24hText.orEmpty()
        Column(modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp)) {
            Text(state.projectInfo?.name ?: state.marketCoin?.name.orEmpty(), color = text3Color(), style = DalvovexTypography.mix12R)
            Text(price, color = text1Color(), style = DalvovexTypography.mix16S)
            TrendText(text = change, style = DalvovexTypography.mix12R)
        }
        MarketDetailActions {
            FavoritesButton2(
                onClick = { if (state.isLogin) viewModel.toggleWatchlistCoin() else onLogin() },
                modifier = Modifier.weight(1f),
                isAdd = state.isOptional,
                enabled = !state.isWatchlistMutating,
            )
            HeroActionButton(
                text = stringResource(if (state.isSubscribed) R.string.market_detail_subscribed else R.string.market_detail_subscribe),
                modifier = Modifier.weight(1f),
                isBrand = !state.isSubscribed,
                onClick = { if (!state.isLogin) onLogin() else if (state.isSubscribed) onOpenSubscription() else onOpenCoinDetail(state.coinId) },
            )
            HeroActionButton(
                text = stringResource(R.string.market_detail_markets),
                modifier = Modifier.weight(1f),
                onClick = { showMarkets = true },
            )
        }
        CountTabs(
            tabs = CoinChartIntervals + stringResource(R.string.market_detail_fullscreen),
            counts = emptyList(),
            selectedIndex = CoinChartIntervals.indexOf(interval).coerceAtLeast(0),
            onTabClick = { index: Int ->
                if (index < CoinChartIntervals.size) {
                    interval = CoinChartIntervals[index]
                    viewModel.loadKline(interval)
                } else {
                    onOpenPriceChartFullscreen(state.coinId, interval, mode)
                }
            },
            modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = ScreenHorizontalPadding),
        )
        CoinPriceLightweightChart(
            points = state.kline.toCoinPriceChartPoints(),
            mode = mode,
            interval = interval,
            symbol = symbol,
            priceText = price,
            changeText = change,
            volumeText = state.tickerQuote?.quoteVolume24h.orEmpty(),
            modifier = Modifier.fillMaxWidth().height(260.dp),
        )
        state.projectInfo?.let { info ->
            MarketDetailSection(stringResource(R.string.market_detail_project)) {
                MarketDetailRow(stringResource(R.string.market_detail_rank), info.marketCapRankText)
                MarketDetailRow(stringResource(R.string.market_detail_grade), info.grade)
                Text(info.description, color = text3Color(), style = DalvovexTypography.mix12R, maxLines = 6, overflow = TextOverflow.Ellipsis)
            }
        }
        state.exchangeDistribution?.list?.takeIf { it.isNotEmpty() }?.let { markets ->
            MarketDetailSection(stringResource(R.string.market_detail_markets), onMoreClick = { showMarkets = true }) {
                markets.take(5).forEach { CoinMarketRow(it, onMarketClick) }
            }
        }
        CoinDetailSections(state = state, onOpenHybridWeb = onOpenHybridWeb)
        state.news?.list?.takeIf { it.isNotEmpty() }?.let { news ->
            MarketDetailNewsSection(state.news.tabs.map { it.name }, remember(viewModel) { LoadNewsPopupPageReference(viewModel) }) {
                news.take(5).forEach { item ->
                    Text(
                        item.title,
                        color = text1Color(),
                        style = DalvovexTypography.mix12R,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            onOpenHybridWeb(item.url.ifBlank { item.sourceUrl })
                        },
                    )
                }
            }
        }
        MarketDetailComments(
            contentId = state.coinId,
            commentData = MarketDetailCommentData(state.comments, state.likedCommentIds, state.pendingLikeCommentIds),
            mentionSearchState = mentionState,
            isLogin = state.isLogin,
            onLogin = onLogin,
            onSortClick = viewModel::loadCommentsForSort,
            onLikeClick = CoinDetailScreenLikeCommentCallback(state, onLogin, viewModel::likeComment),
            onLoadMoreClick = viewModel::loadMoreComments,
            onLoadReplies = viewModel::loadCommentRepliesPage,
            onSubmit = viewModel::submitComment,
            onUploadImage = viewModel::uploadCommentImage,
            onMentionSearch = { trigger, group, keyword -> viewModel.searchCommentMention(trigger, group, keyword) },
            onMentionDismiss = viewModel::clearCommentMentionSearch,
            onCommentSent = viewModel::refreshComments,
        )
    }
    if (showMarkets) {
        CoinMarketsSheet(
            loadPage = LoadMarketPopupPageReference(viewModel),
            onMarketClick = onMarketClick,
            onDismiss = { showMarkets = false },
        )
    }
}

/** Liking needs a login; without one the login page opens instead. */
internal fun coinDetailScreenLikeComment(
    state: CoinDetailUiState,
    onLoginClick: () -> Unit,
    onCommentLikeClick: (ContentCommentItemDto) -> Unit,
    comment: ContentCommentItemDto,
) {
    if (!state.isLogin) onLoginClick() else onCommentLikeClick(comment)
}

/** The coin's markets, loaded page by page; a page shorter than the page size ends the list. */
@Composable
private fun CoinMarketsSheet(
    loadPage: suspend (Int, Int) -> com.dalvovex.wufang.data.remote.dto.CoinExchangeDistributionDto,
    onMarketClick: (CoinExchangeMarketDto) -> Unit,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    var items by remember { mutableStateOf<List<CoinExchangeMarketDto>>(emptyList()) }
    var nextPage by remember { mutableIntStateOf(1) }
    var endReached by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    var failed by remember { mutableStateOf(false) }
    val loadMore: () -> Unit = {
        if (!isLoading && !endReached) {
            isLoading = true
            failed = false
            scope.launch {
                runCatching { loadPage(nextPage, CoinMarketsPopupPageSize) }
                    .onSuccess { page ->
                        items = items + page.list
                        nextPage += 1
                        endReached = page.list.size < CoinMarketsPopupPageSize || (page.count > 0 && items.size >= page.count)
                    }
                    .onFailure { failed = true }
                isLoading = false
            }
        }
    }
    LaunchedEffect(Unit) { loadMore() }
    DalvoVexBottomSheetDialog(onDismiss = onDismiss, heightFraction = 0.7f) {
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            item {
                Text(stringResource(R.string.market_detail_markets), color = text1Color(), style = DalvovexTypography.mix14S)
            }
            items(items.size) { index ->
                CoinMarketRow(items[index], onMarketClick)
                if (index == items.lastIndex) LaunchedEffect(items.size) { loadMore() }
            }
            item {
                when {
                    isLoading -> Text(stringResource(R.string.loading), color = text3Color(), style = DalvovexTypography.mix12R)
                    failed -> Text(
                        stringResource(R.string.action_retry),
                        color = text1Color(),
                        style = DalvovexTypography.mix12M,
                        modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = loadMore),
                    )
                    endReached && items.isEmpty() -> Text(stringResource(R.string.no_data), color = text3Color(), style = DalvovexTypography.mix12R)
                }
            }
        }
    }
}

/** One market of the coin: exchange, pair and price; a tap opens its trade page. */
@Composable
private fun CoinMarketRow(market: CoinExchangeMarketDto, onMarketClick: (CoinExchangeMarketDto) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onMarketClick(market) }
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(market.exchangeName.ifBlank { market.exchange }, color = text1Color(), style = DalvovexTypography.mix12M, modifier = Modifier.weight(1f))
        Text(market.pair.ifBlank { market.tradingPair }, color = text3Color(), style = DalvovexTypography.mix12R, modifier = Modifier.weight(1f))
        Text(market.priceText, color = text1Color(), style = DalvovexTypography.mix12M)
    }
}
