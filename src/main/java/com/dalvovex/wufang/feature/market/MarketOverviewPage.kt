/*
 * Builds the market overview tab from the view model's ui state as one lazy column of titled
 * sections, each a single lazy item, with a "more" link wherever a navigation callback is given.
 * The ui state is collected with the lifecycle and handed to MarketTabPageState together with a
 * retry action, and that call supplies the state object the sections read. Retry, chart range and
 * ETF tab actions are remembered per view model. Live ticker updates from the state are overlaid
 * on the hot coin strip and the gainer and loser columns. A DisposableEffect keyed on selection
 * switches the view model's market streaming on and off with the tab.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ChainRankItemDto
import com.dalvovex.wufang.data.remote.dto.MarketCoinDto
import com.dalvovex.wufang.data.remote.dto.MarketExchangeDto
import com.dalvovex.wufang.data.remote.dto.MarketHotPlateDto
import com.dalvovex.wufang.data.remote.dto.MarketOverviewHotCoinDto
import com.dalvovex.wufang.data.remote.dto.MarketWalletAppDto
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.chart.MarketCapLineChart
import com.dalvovex.wufang.feature.market.chart.MarketCapVolumeChart

/**
 * The four range tabs shown over the market cap charts; the state's selected range index picks
 * among them by position.
 */
private val MarketCapRangeLabels = listOf("7D", "30D", "90D", "1Y")
/**
 * ETF tabs; selectedEtfTabIndex marks one of these two by position.
 */
private val EtfTabLabels = listOf("BTC", "ETH")

/**
 * Market tab "overview": one scrolling page of market sections, each with a link to its full
 * list. Live quotes for the hot coins run only while the page is selected.
 */
@Composable
fun MarketOverviewPage(
    modifier: Modifier = Modifier,
    isSelected: Boolean = true,
    onNavigateToCoinDetail: (String) -> Unit = {},
    onNavigateToChain: (String) -> Unit = {},
    onNavigateToEcoChain: () -> Unit = {},
    onNavigateToSectorList: () -> Unit = {},
    onNavigateToHotList: () -> Unit = {},
    onNavigateToWhaleList: () -> Unit = {},
    onNavigateToExchangeList: () -> Unit = {},
    onNavigateToWalletList: () -> Unit = {},
    onNavigateToSectorDetail: (String) -> Unit = {},
    onNavigateToExchangeDetail: (String) -> Unit = {},
    onNavigateToWalletDetail: (String) -> Unit = {},
    viewModel: MarketOverviewViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below started, so a page
    // in the background does not recompose on state updates.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // isSelected is a key, so each selection change disposes the previous effect and runs this
    // block again with the new flag. The MarketStreamingDisposer returned here runs when a key
    // changes or when the page leaves composition.
    DisposableEffect(viewModel, isSelected) {
        viewModel.setMarketStreamingActive(isSelected)
        MarketStreamingDisposer(viewModel)
    }
    // Remembered per view model, so recomposition does not hand the tabs and the error view new
    // callback instances.
    val onRetry = remember(viewModel) { LoadOverviewAction(viewModel) }
    val onChartRange = remember(viewModel) { LoadMarketCapChartAction(viewModel) }
    val onEtfTab = remember(viewModel) { LoadEtfFlowsAction(viewModel) }
    // MarketTabPageState receives the ui state and the retry action, and the block below is given
    // the state object that every section reads.
    MarketTabPageState(uiState = uiState, onRetry = onRetry, modifier = modifier) { state ->
        LazyColumn(modifier = modifier.background(DalvovexColor.colors.bg1)) {
            // Each overviewSection call adds one lazy item keyed by its title resource, so
            // sections keep their identity when the optional card items between them appear or
            // vanish.
            overviewSection(R.string.market_overview_hot_coins, onNavigateToHotList) {
                // The item renderer closes over the hot coins, the live ticker updates and the
                // coin navigation callback, and each strip index is drawn through it.
                val hotCoinItem = HotCoinsStripItemContent(state.hotCoins, state.tickerUpdates, onNavigateToCoinDetail)
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The key is the coin id, or its symbol when the id is blank, and the index
                    // when the key function returns null. For example, a coin with a blank id and
                    // symbol BTC is keyed "BTC". Lazy keys must be unique within the row.
                    items(
                        count = state.hotCoins.size,
                        key = HotCoinsStripKeyFunction({ (it as MarketOverviewHotCoinDto).id.ifBlank { it.symbol } }, state.hotCoins).let { keyAt -> { index: Int -> keyAt(index) ?: index } },
                        contentType = HotCoinsStripContentTypeFunction(HotCoinsStripNullContentType, state.hotCoins),
                    ) { index -> hotCoinItem(this, index) }
                }
            }
            // An empty card list adds no item at all, rather than an empty padded grid.
            if (state.globalCards.isNotEmpty()) {
                item(key = "global-cards") {
                    // Each card becomes a title, value and change triple; a null change becomes
                    // empty, which hides the trend line in the grid.
                    OverviewCardGrid(state.globalCards.map { Triple(it.title, it.displayValue, it.changePercent.orEmpty()) })
                }
            }
            // null gives this section no "more" link.
            overviewSection(R.string.market_overview_market_cap, null) {
                Column {
                    CountTabs(
                        tabs = MarketCapRangeLabels,
                        counts = emptyList(),
                        selectedIndex = state.selectedChartRangeIndex,
                        onTabClick = onChartRange,
                        modifier = Modifier.fillMaxWidth().height(36.dp),
                    )
                    // Both charts read the same point list, so one range load redraws both; the
                    // volume chart also receives the range index.
                    MarketCapLineChart(points = state.chartPoints, modifier = Modifier.fillMaxWidth().height(180.dp))
                    MarketCapVolumeChart(
                        points = state.chartPoints,
                        selectedRangeIndex = state.selectedChartRangeIndex,
                        modifier = Modifier.fillMaxWidth().height(80.dp),
                    )
                }
            }
            overviewSection(R.string.market_overview_hot_plates, onNavigateToSectorList) {
                val plateItem = HotPlatesItemContent(state.hotPlates, state.hotPlates, onNavigateToSectorDetail)
                // The grid cannot scroll inside the lazy column, so its height is fixed from the
                // row count: (size + 1) / 2 rows at 76dp each, room for a 68dp card plus the 8dp
                // gap per row. For example, 5 plates give 3 rows and 228dp, and no plates give a
                // height of 0.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxWidth().height((((state.hotPlates.size + 1) / 2) * 76).dp),
                    userScrollEnabled = false,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Every plate spans one of the two columns, so plates fill the grid two per
                    // row. A null id key falls back to the index.
                    items(
                        count = state.hotPlates.size,
                        key = HotPlatesKeyFunction({ (it as MarketHotPlateDto).id }, state.hotPlates).let { keyAt -> { index: Int -> keyAt(index) ?: index } },
                        span = HotPlatesSpanFunction({ _, _ -> GridItemSpan(1) }, state.hotPlates),
                        contentType = HotPlatesContentTypeFunction(HotPlatesNullContentType, state.hotPlates),
                    ) { index -> plateItem(this, index) }
                }
            }
            overviewSection(R.string.market_overview_chains, onNavigateToEcoChain) {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Chains are drawn eagerly in a Column inside this one lazy item, and a tap
                    // passes the chain name, not an id, to navigation.
                    state.chainRanks.forEach { chain -> OverviewChainRow(chain) { onNavigateToChain(chain.chainName) } }
                }
            }
            // The gainers and losers "more" link reuses the hot list navigation.
            overviewSection(R.string.market_overview_gainers_losers, onNavigateToHotList) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Two equal-width columns, gainers on the left and losers on the right, both
                    // overlaid with the same ticker update map.
                    OverviewCoinColumn(state.gainers, state.tickerUpdates, Modifier.weight(1f), onNavigateToCoinDetail)
                    OverviewCoinColumn(state.losers, state.tickerUpdates, Modifier.weight(1f), onNavigateToCoinDetail)
                }
            }
            overviewSection(R.string.market_overview_etf, null) {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    CountTabs(
                        tabs = EtfTabLabels,
                        counts = emptyList(),
                        selectedIndex = state.selectedEtfTabIndex,
                        onTabClick = onEtfTab,
                        modifier = Modifier.fillMaxWidth().height(36.dp),
                    )
                    // Only the first seven flow rows are shown, whatever the list length.
                    state.etfFlows.take(7).forEach { flow ->
                        Row(modifier = Modifier.fillMaxWidth()) {
                            Text(flow.date, color = text3Color(), style = DalvovexTypography.mix12R, modifier = Modifier.weight(1f))
                            TrendText(text = flow.flowUsdText)
                        }
                    }
                }
            }
            // Like the global cards, the option stats item is left out when the list is empty;
            // each stat's change is passed on as it is.
            if (state.optionStats.isNotEmpty()) {
                item(key = "option-stats") {
                    OverviewCardGrid(state.optionStats.map { Triple(it.label, it.value, it.change) })
                }
            }
            overviewSection(R.string.market_overview_whales, onNavigateToWhaleList) {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Each whale row joins whichever of the long, short and total displays are
                    // non-null with two spaces, e.g. long "60%" and short "40%" with no total give
                    // "60%  40%".
                    state.whalePositions.list.forEach { heat ->
                        MarketDetailRow(heat.symbol, listOfNotNull(heat.longPctDisplay, heat.shortPctDisplay, heat.totalPositionDisplay).joinToString("  "))
                    }
                }
            }
            overviewSection(R.string.market_overview_exchanges, onNavigateToExchangeList) {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // A tap passes the exchange id to detail navigation.
                    state.exchanges.forEach { exchange -> OverviewExchangeRow(exchange) { onNavigateToExchangeDetail(exchange.id) } }
                }
            }
            overviewSection(R.string.market_overview_wallets, onNavigateToWalletList) {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Keyed by wallet id, with the index as fallback when the key function returns
                    // null.
                    items(
                        count = state.wallets.size,
                        key = WalletAppsKeyFunction({ (it as MarketWalletAppDto).id }, state.wallets).let { keyAt -> { index: Int -> keyAt(index) ?: index } },
                        contentType = WalletAppsContentTypeFunction(WalletAppsNullContentType, state.wallets),
                    ) { index ->
                        val item = state.wallets[index]
                        // The click action is remembered per wallet item, so a new action is made
                        // when the item changes rather than on every recomposition.
                        WalletCard(item, remember(item) { WalletAppClickAction(onNavigateToWalletDetail, item) })
                    }
                }
            }
        }
    }
}

/**
 * Adds one lazy item holding a section header and its content. The "more" link appears only with a
 * non-null callback and, like the other tap targets in this file, has no ripple.
 */
private fun LazyListScope.overviewSection(
    titleRes: Int,
    onMoreClick: (() -> Unit)?,
    content: @Composable () -> Unit,
) {
    // The key is built from the title resource id; each call above passes a distinct resource,
    // which keeps the keys unique.
    item(key = "section-$titleRes") {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 10.dp)) {
            Row(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(titleRes), color = text1Color(), style = DalvovexTypography.mix14S, modifier = Modifier.weight(1f))
                if (onMoreClick != null) {
                    Text(
                        text = stringResource(R.string.market_overview_more),
                        color = text3Color(),
                        style = DalvovexTypography.mix12R,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onMoreClick,
                        ),
                    )
                }
            }
            // The content composes inside the section's column, below the header row and its 8dp
            // bottom padding.
            content()
        }
    }
}

/**
 * Lays the cards out two per row with chunked(2). With an odd count the last row holds one card,
 * which fills the full width because it is weighted alone; for example, 3 cards give rows of 2 and
 * 1.
 */
@Composable
private fun OverviewCardGrid(cards: List<Triple<String, String, String>>) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        cards.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { (title, value, change) ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(12.dp))
                            .background(cardColor())
                            .padding(10.dp),
                    ) {
                        Text(title, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
                        Text(value, color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
                        // A blank change hides the trend line, leaving only the title and value.
                        if (change.isNotBlank()) TrendText(text = change, style = DalvovexTypography.mix11R)
                    }
                }
            }
        }
    }
}

/**
 * A hot coin card 120dp wide. Price falls back to currentPrice and change falls back to
 * priceChangePercentage24h when blank. A non-null flash on the ticker update gives the change a
 * 0.2 alpha background, otherwise none.
 */
@Composable
internal fun OverviewHotCoinCard(coin: MarketOverviewHotCoinDto, update: MarketTickerUpdate?, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .width(120.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(cardColor())
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The first letter of the symbol is the logo's text, shown alongside the coin image.
            DalvovexLogo(
            color = DalvovexColor.colors.surface2,
            text = coin.symbol.take(1), logo = coin.image, style = DalvovexTypography.en13S, modifier = Modifier.size(20.dp))
            Text(coin.symbol, color = text1Color(), style = DalvovexTypography.mix12M, modifier = Modifier.padding(start = 6.dp), maxLines = 1)
        }
        Text(
            coin.price.ifBlank { coin.currentPrice },
            color = text1Color(),
            style = DalvovexTypography.mix14S,
            maxLines = 1,
            modifier = Modifier.padding(top = 6.dp),
        )
        TrendText(
            text = coin.change.ifBlank { coin.priceChangePercentage24h },
            style = DalvovexTypography.mix11R,
            backgroundAlpha = if (update?.flash != null) 0.2f else 0f,
        )
    }
}

/**
 * A fixed 68dp height, which the grid height computed in the page relies on. The zero-based index
 * is shown plus one, and a long name is cut with an ellipsis.
 */
@Composable
internal fun PlateCard(item: MarketHotPlateDto, index: Int, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(68.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(cardColor())
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(10.dp),
    ) {
        Text("${index + 1}. ${item.name}", color = text1Color(), style = DalvovexTypography.mix12M, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(item.marketCap, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
        TrendText(text = item.avgPriceChange, style = DalvovexTypography.mix11R)
    }
}

/**
 * Uses the formatted TVL text ahead of the raw TVL; both null give empty text, and a null 1d
 * change gives an empty trend text.
 */
@Composable
private fun OverviewChainRow(chain: ChainRankItemDto, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DalvovexLogo(
            color = DalvovexColor.colors.surface2,
            text = chain.chainName.take(1), logo = chain.logo.orEmpty(), style = DalvovexTypography.en13S, modifier = Modifier.size(24.dp))
        Text(chain.chainName, color = text1Color(), style = DalvovexTypography.mix12M, modifier = Modifier.weight(1f).padding(start = 8.dp))
        Text(chain.defiTvlText ?: chain.defiTvl.orEmpty(), color = text1Color(), style = DalvovexTypography.mix12R)
        TrendText(text = chain.change1d.orEmpty(), modifier = Modifier.padding(start = 8.dp), style = DalvovexTypography.mix11R)
    }
}

/**
 * Shows at most five coins. Each is merged through withTickerUpdate with whatever forMarketCoinId
 * finds for its id before it is displayed, so the symbol and 24h change come from the merged coin.
 */
@Composable
private fun OverviewCoinColumn(
    coins: List<MarketCoinDto>,
    tickerUpdates: Map<String, MarketTickerUpdate>,
    modifier: Modifier,
    onCoinClick: (String) -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        coins.take(5).forEach { dto ->
            val coin = dto.withTickerUpdate(tickerUpdates.forMarketCoinId(dto.id))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        // Navigation gets the merged coin's id, or its symbol when the id is
                        // blank.
                        onCoinClick(coin.id.ifBlank { coin.symbol })
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(coin.symbol, color = text1Color(), style = DalvovexTypography.mix12M, modifier = Modifier.weight(1f), maxLines = 1)
                TrendText(text = coin.priceChangePercentage24h.toString(), style = DalvovexTypography.mix11R)
            }
        }
    }
}

/**
 * The rank sits in a fixed 24dp column so names line up across rows; the name takes the spare
 * width and the 24h volume ends the row.
 */
@Composable
private fun OverviewExchangeRow(exchange: MarketExchangeDto, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("${exchange.rank}", color = text3Color(), style = DalvovexTypography.mix12R, modifier = Modifier.width(24.dp))
        DalvovexLogo(
            color = DalvovexColor.colors.surface2,
            text = exchange.name.take(1), logo = exchange.logo, style = DalvovexTypography.en13S, modifier = Modifier.size(24.dp))
        Text(exchange.name, color = text1Color(), style = DalvovexTypography.mix12M, modifier = Modifier.weight(1f).padding(start = 8.dp))
        Text(exchange.tradeVolume24h, color = text1Color(), style = DalvovexTypography.mix12R)
    }
}

/**
 * A wallet card 140dp wide: the logo initial and name, a subtitle cut to two lines with an
 * ellipsis, then the rating.
 */
@Composable
internal fun WalletCard(item: MarketWalletAppDto, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .width(140.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(cardColor())
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            DalvovexLogo(
            color = DalvovexColor.colors.surface2,
            text = item.name.take(1), logo = item.logo, style = DalvovexTypography.en13S, modifier = Modifier.size(24.dp))
            Text(item.name, color = text1Color(), style = DalvovexTypography.mix12M, modifier = Modifier.padding(start = 6.dp), maxLines = 1)
        }
        Text(item.subtitle, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Text(item.rating, color = text1Color(), style = DalvovexTypography.mix12M)
    }
}
