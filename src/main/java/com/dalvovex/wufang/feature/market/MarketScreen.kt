/*
 * Shows a market screen with a row of tab labels above a horizontal pager, one page per child
 * code. The child list comes from navTab's children, with blank and repeated codes removed and
 * labels taken from homeNavLabel; a fixed default list is used when navTab or its children are
 * null. One pager state is shared by the tab row, the default-child effect and scrollToMarketPage,
 * so taps, links between pages and the given default child all move the same pager. Each page is
 * chosen by its child's code, and item clicks become routes passed to onNavigate.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.remote.dto.HomeNavChildDto
import com.dalvovex.wufang.data.remote.dto.HomeNavTabDto
import com.dalvovex.wufang.feature.home.HomeNavPlaceholderPage
import com.dalvovex.wufang.feature.home.homeNavLabel
import com.dalvovex.wufang.feature.home.information.InformationTabs
import com.dalvovex.wufang.feature.home.information.divider
import com.dalvovex.wufang.feature.market.ecochain.EcoChainPage
import com.dalvovex.wufang.feature.market.rating.RatingPage
import com.dalvovex.wufang.feature.market.sector.MarketSectorPage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Draws a placeholder instead of the pager when the cleaned child list is empty, so the pager
 * never has zero pages.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MarketScreen(
    onNavigate: (String) -> Unit,
    navTab: HomeNavTabDto? = null,
    modifier: Modifier = Modifier,
) {
    // Rebuilt on every recomposition. The list order sets the page order, and it is used only when
    // navTab or its children are null, not when the server list filters down to nothing.
    val defaultTabs = listOf(
        HomeNavChildDto(MarketHotCode, homeNavLabel(MarketHotCode)),
        HomeNavChildDto("sc_zx", homeNavLabel("sc_zx")),
        HomeNavChildDto("sc_zl", homeNavLabel("sc_zl")),
        HomeNavChildDto(MarketWhaleCode, homeNavLabel(MarketWhaleCode)),
        HomeNavChildDto("sc_pj", homeNavLabel("sc_pj")),
        HomeNavChildDto(MarketSectorCode, homeNavLabel(MarketSectorCode)),
        HomeNavChildDto(MarketEcoChainCode, homeNavLabel(MarketEcoChainCode)),
        HomeNavChildDto(MarketExchangeCode, homeNavLabel(MarketExchangeCode)),
        HomeNavChildDto(MarketWalletCode, homeNavLabel(MarketWalletCode)),
    )
    // distinctBy keeps the first child with each code, and names from the server are replaced by
    // homeNavLabel(code). For example, codes [a, "", a, b] become pages [a, b].
    val children = navTab
        ?.children
        ?.filter { it.code.isNotBlank() }
        ?.distinctBy { it.code }
        ?.map { it.copy(name = homeNavLabel(it.code)) }
        ?: defaultTabs

    // This can only happen when navTab has children but every code is blank. A null navTab takes
    // the non-empty defaults, so the title normally comes from navTab's own code.
    if (children.isEmpty()) {
        // The early return also skips creating the pager state and the effect below.
        HomeNavPlaceholderPage(navTab?.code?.let { homeNavLabel(it) }.orEmpty(), modifier)
        return
    }

    // indexOfFirst returns -1 when defaultChild is null or missing, and that is clamped to page 0.
    // rememberPagerState only uses this value when it first creates the state.
    val initialPage = children.indexOfFirst { it.code == navTab?.defaultChild }
        .coerceAtLeast(0)
    // The pageCount lambda reads children on each call, so the page count follows a changed list.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { children.size })
    val scope = rememberCoroutineScope()
    // Records the default child that has already been applied, and survives recreation through
    // rememberSaveable. Without it, a rerun of the effect would jump the user back to the default
    // page.
    var lastScrolledDefaultCode by rememberSaveable { mutableStateOf<String?>(null) }

    // Runs again when the codes or the default child change. It scrolls only for a non-null
    // default child that is present in the list and differs from the last one applied. For
    // example, with the default list, a default child of "sc_pj" gives index 4; the pager jumps to
    // 4 once, and later reruns with the same value do nothing.
    LaunchedEffect(children.map { it.code }, navTab?.defaultChild) {
        val defaultChild = navTab?.defaultChild
        val defaultIndex = children.indexOfFirst { it.code == defaultChild }
        if (defaultChild != null && defaultChild != lastScrolledDefaultCode && defaultIndex >= 0) {
            // When initialPage already put the pager on this index, the scroll is skipped but the
            // code is still recorded.
            if (defaultIndex != pagerState.currentPage) {
                pagerState.scrollToPage(defaultIndex)
            }
            lastScrolledDefaultCode = defaultChild
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The arguments are the labels, the selected index and a click handler. scrollToPage
        // suspends, so each tap launches it in the composition scope and jumps to the page without
        // animation.
        InformationTabs(
            children.map { it.name },
            pagerState.currentPage,
            { index -> scope.launch { pagerState.scrollToPage(index) } },
            modifier = Modifier.padding(top = 8.dp),
        )
        HorizontalDivider(thickness = 1.dp, color = divider())
        // weight(1f) gives the pager all the height left below the tabs and the divider.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) { page ->
            when (children[page].code) {
                // Each page gets a flag that is true only while it is the pager's current page.
                // HotPage items use their symbol as the route id when the id is blank. The
                // watchlist and overview pages reach sibling tabs through scrollToMarketPage, not
                // onNavigate, so those links stay on this screen.
                MarketHotCode -> HotPage(
                    modifier = Modifier.fillMaxSize(),
                    isSelected = page == pagerState.currentPage,
                    onItemClick = { item ->
                        onNavigate(AppRoutes.coinDetail(item.id.ifBlank { item.symbol }))
                    },
                )
                "sc_zx" -> WatchlistPage(
                    modifier = Modifier.fillMaxSize(),
                    isSelected = page == pagerState.currentPage,
                    onNavigateToCoinDetail = { coinId ->
                        onNavigate(AppRoutes.coinDetail(coinId))
                    },
                    onNavigateToMarket = {
                        scrollToMarketPage(children, pagerState, scope, MarketHotCode)
                    },
                    onLogin = { onNavigate("login") },
                )
                "sc_zl" -> MarketOverviewPage(
                    modifier = Modifier.fillMaxSize(),
                    isSelected = page == pagerState.currentPage,
                    onNavigateToCoinDetail = { coinId ->
                        onNavigate(AppRoutes.coinDetail(coinId))
                    },
                    onNavigateToChain = { chainName ->
                        onNavigate(AppRoutes.chainDetail(chainName))
                    },
                    onNavigateToEcoChain = {
                        scrollToMarketPage(children, pagerState, scope, MarketEcoChainCode)
                    },
                    onNavigateToSectorList = {
                        scrollToMarketPage(children, pagerState, scope, MarketSectorCode)
                    },
                    onNavigateToHotList = {
                        scrollToMarketPage(children, pagerState, scope, MarketHotCode)
                    },
                    onNavigateToWhaleList = {
                        scrollToMarketPage(children, pagerState, scope, MarketWhaleCode)
                    },
                    onNavigateToExchangeList = {
                        scrollToMarketPage(children, pagerState, scope, MarketExchangeCode)
                    },
                    onNavigateToWalletList = {
                        scrollToMarketPage(children, pagerState, scope, MarketWalletCode)
                    },
                    onNavigateToSectorDetail = { plateId ->
                        onNavigate(AppRoutes.sectorDetail(plateId))
                    },
                    onNavigateToExchangeDetail = { exchangeId ->
                        onNavigate(AppRoutes.exchangeDetail(exchangeId))
                    },
                    onNavigateToWalletDetail = { walletId ->
                        onNavigate(AppRoutes.walletDetail(walletId))
                    },
                )
                // Whale, rating, sector and eco-chain pages pass their own ids or codes straight
                // into AppRoutes builders.
                MarketWhaleCode -> WhalePage(
                    modifier = Modifier.fillMaxSize(),
                    isSelected = pagerState.currentPage == page,
                    onWhaleSelected = { whaleId -> onNavigate(AppRoutes.whaleDetail(whaleId)) },
                )
                "sc_pj" -> RatingPage(
                    modifier = Modifier.fillMaxSize(),
                    isPageActive = pagerState.currentPage == page,
                    onRatingClick = { code -> onNavigate(AppRoutes.ratingDetail(code)) },
                )
                // A sector item with a blank id does nothing when clicked, while radar clicks pass
                // the sector id on unchecked.
                MarketSectorCode -> MarketSectorPage(
                    modifier = Modifier.fillMaxSize(),
                    isPageActive = pagerState.currentPage == page,
                    onSectorClick = { item ->
                        item.id.takeIf { it.isNotBlank() }?.let {
                            onNavigate(AppRoutes.sectorDetail(it))
                        }
                    },
                    onRadarSectorClick = { sectorId -> onNavigate(AppRoutes.sectorDetail(sectorId)) },
                )
                MarketEcoChainCode -> EcoChainPage(
                    modifier = Modifier.fillMaxSize(),
                    isPageActive = pagerState.currentPage == page,
                    onChainClick = { chainName -> onNavigate(AppRoutes.chainDetail(chainName)) },
                )
                // News opens a fixed route here, but the wallet page builds its news route from a
                // merchant user id.
                MarketExchangeCode -> ExchangePage(
                    modifier = Modifier.fillMaxSize(),
                    isSelected = pagerState.currentPage == page,
                    onExchangeClick = { exchangeId -> onNavigate(AppRoutes.exchangeDetail(exchangeId)) },
                    onNavigateToNews = { onNavigate(AppRoutes.EXCHANGE_NEWS) },
                )
                // Any code without a branch, such as an unexpected server code, falls to a
                // placeholder showing that child's label.
                MarketWalletCode -> WalletPage(
                    modifier = Modifier.fillMaxSize(),
                    isSelected = pagerState.currentPage == page,
                    onNavigateToDetail = { walletId -> onNavigate(AppRoutes.walletDetail(walletId)) },
                    onNavigateToNews = { merchantUserId -> onNavigate(AppRoutes.walletNews(merchantUserId)) },
                )
                else -> HomeNavPlaceholderPage(children[page].name, Modifier.fillMaxSize())
            }
        }
    }
}

/**
 * Finds the page for a code in the current list. If the code is absent, for example when the
 * server list leaves that tab out, or if it is already the current page, nothing happens. With the
 * default list, MarketSectorCode resolves to page 5.
 */
private fun scrollToMarketPage(
    children: List<HomeNavChildDto>,
    pagerState: PagerState,
    scope: CoroutineScope,
    code: String,
) {
    val index = children.indexOfFirst { it.code == code }
    if (index >= 0 && index != pagerState.currentPage) {
        // scrollToPage suspends and the callers are plain click callbacks, so the scroll runs in a
        // coroutine launched from the screen's scope.
        scope.launch {
            pagerState.scrollToPage(index)
        }
    }
}

/**
 * These values must match the codes in the tab list for the branches and links above to find their
 * pages. Three codes are written inline as literals instead.
 */
private const val MarketHotCode = "sc_rm"
private const val MarketWhaleCode = "sc_jj"
private const val MarketSectorCode = "sc_bk"
private const val MarketEcoChainCode = "sc_stl"
private const val MarketExchangeCode = "sc_jys"
private const val MarketWalletCode = "sc_qb"
