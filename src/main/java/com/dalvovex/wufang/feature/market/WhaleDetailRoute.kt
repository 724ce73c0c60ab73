/*
 * Draws the whale detail page from WhaleDetailViewModel's state. The route asks the view model to
 * load the given whale id, and until the state is a success it draws a state built from that id,
 * so the title and address line still have text. User actions either go back to the view model
 * (follow, period, trade filter, comments) or leave through the callbacks (login, subscription,
 * back). Related wallets are the exception: they navigate directly with the nav controller rather
 * than through onOpenWhaleDetail. Most sections appear only when their data is present, but the
 * actions, performance and recent-transactions sections are always drawn.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.chart.ChartPoint
import com.dalvovex.wufang.core.designsystem.chart.DalvoVexDonutChart
import com.dalvovex.wufang.core.designsystem.chart.DalvoVexLineChart
import com.dalvovex.wufang.core.designsystem.chart.DalvoVexPieSlice
import com.dalvovex.wufang.feature.dashboard.detail.parseColor
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.components.HeroActionButton

/** Performance periods the whale detail offers; the view model falls back to "12M". */
internal val WhalePerformancePeriods = listOf("1M", "3M", "6M", "12M")

/**
 * Whale wallet detail: profile and KPIs, performance periods, asset classes, the sections of
 * [WhaleDetailSections], recent transactions by type,
 * related wallets (each opens its own detail), track (follow) and subscribe, share and comments.
 */
@Composable
fun WhaleDetailRoute(
    whaleId: String,
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onOpenWhaleDetail: (String, String) -> Unit,
    onOpenSubscription: () -> Unit,
    viewModel: WhaleDetailViewModel = hiltViewModel(),
) {
    // Collected with lifecycle awareness, so the page stops taking new states while it is below
    // the started state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on whaleId, so the load runs on first composition and again only when the id changes.
    // Recomposition does not restart it; onRetry below calls the same load by hand.
    LaunchedEffect(whaleId) { viewModel.loadDetail(whaleId) }
    // Every non-success UiState (loading or error) falls back to a state built from the route id.
    // For that reason, fields read below, such as address and blockchain, must tolerate having no
    // server data yet.
    val state = (uiState as? UiState.Success<WhaleDetailUiState>)?.data ?: WhaleDetailUiState.fromRoute(whaleId)
    val profile = state.detail
    // The title tries the display name, then the formatted address, then the raw address.
    // hasContent depends on the profile detail alone, so other sections arriving does not count as
    // content.
    MarketDetailScaffold(
        title = profile?.displayName ?: profile?.addressDisplay ?: state.address,
        uiState = uiState,
        isLoading = state.isLoading,
        errorMessage = state.errorMessage,
        hasContent = state.detail != null,
        shareConfig = state.shareConfig,
        onBack = onBack,
        onRetry = { viewModel.loadDetail(whaleId) },
    ) {
        Column(modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp)) {
            Text(profile?.addressDisplay ?: state.address, color = text3Color(), style = DalvovexTypography.mix12R)
            Text(state.blockchain, color = text3Color(), style = DalvovexTypography.mix12R)
        }
        MarketDetailActions {
            // When logged out, a tap only asks for login. While a watchlist change is in flight,
            // taps are ignored, so a second toggle is not sent before the first one settles. The
            // brand style marks the button only while the whale is not followed.
            HeroActionButton(
                text = stringResource(if (state.isFollow) R.string.market_whale_tracking else R.string.market_whale_track),
                modifier = Modifier.weight(1f),
                isBrand = !state.isFollow,
                onClick = { if (!state.isLogin) onLogin() else if (!state.isWatchlistMutating) viewModel.toggleFollowWhale() },
            )
            // Logged out leads to login and subscribed leads to the subscription screen. Otherwise
            // onOpenWhaleDetail gets the address and the display name, which is an empty string
            // when no profile has loaded.
            HeroActionButton(
                text = stringResource(if (state.isSubscribed) R.string.market_detail_subscribed else R.string.market_detail_subscribe),
                modifier = Modifier.weight(1f),
                onClick = { if (!state.isLogin) onLogin() else if (state.isSubscribed) onOpenSubscription() else onOpenWhaleDetail(state.address, profile?.displayName.orEmpty()) },
            )
        }
        // The unit is appended directly to the value with no space between them, so a unit that
        // needs spacing must carry it.
        if (state.kpis.isNotEmpty()) {
            MarketDetailSection(stringResource(R.string.market_detail_basic_info)) {
                state.kpis.forEach { MarketDetailRow(stringResource(it.labelRes), it.value + it.unit) }
            }
        }
        MarketDetailSection(stringResource(R.string.market_whale_performance)) {
            // indexOf gives -1 when selectedPeriod is not one of the four periods.
            // coerceAtLeast(0) then highlights "1M" without changing the selected period in the
            // state.
            CountTabs(
                tabs = WhalePerformancePeriods,
                counts = emptyList(),
                selectedIndex = WhalePerformancePeriods.indexOf(state.selectedPeriod).coerceAtLeast(0),
                onTabClick = { index: Int -> viewModel.selectPeriod(WhalePerformancePeriods[index]) },
                modifier = Modifier.fillMaxWidth().height(36.dp),
            )
            // The wallet's return over the chosen period.
            DalvoVexLineChart(
                points = state.performance?.list.orEmpty().map { ChartPoint(it.dateLabel.orEmpty(), it.walletReturnPct ?: 0.0) },
                modifier = Modifier.fillMaxWidth().height(180.dp),
            )
        }
        // The section is skipped when the list is missing or empty. A class without valueUsd is
        // charted as a zero-size slice, and a missing colour is parsed from an empty string.
        state.assetClasses?.list?.takeIf { it.isNotEmpty() }?.let { classes ->
            MarketDetailSection(stringResource(R.string.market_whale_asset_classes)) {
                DalvoVexDonutChart(
                    slices = classes.map { DalvoVexPieSlice(it.valueUsd ?: 0.0, parseColor(it.color.orEmpty())) },
                    modifier = Modifier.fillMaxWidth().height(140.dp),
                )
                // Each class also gets a text row under the donut, with its label and allocation;
                // missing values show as empty text.
                classes.forEach { MarketDetailRow(it.label.orEmpty(), it.allocationDisplay.orEmpty()) }
            }
        }
        // The identity, portfolio, behaviour and classic-case sections are drawn here, between
        // asset classes and recent transactions.
        WhaleDetailSections(state)
        MarketDetailSection(stringResource(R.string.market_whale_recent_transactions)) {
            // The tabs come from the filters the state holds. When no filter has come back yet, no
            // tabs are drawn and the transactions below still show.
            val filters = state.transactionTypeFilters
            if (filters.isNotEmpty()) {
                // If selectedTradeFilter matches no key, indexOfFirst gives -1 and the first tab
                // is highlighted. A tap sends the tab's key, which becomes an empty string when
                // the key is null.
                CountTabs(
                    tabs = filters.map { it.label.orEmpty() },
                    counts = emptyList(),
                    selectedIndex = filters.indexOfFirst { it.key == state.selectedTradeFilter }.coerceAtLeast(0),
                    onTabClick = { index: Int -> viewModel.selectTradeFilter(filters[index].key.orEmpty()) },
                    modifier = Modifier.fillMaxWidth().height(36.dp),
                )
            }
            // The loading line does not hide the rows below, so during a reload the previous
            // answer's rows stay visible under it.
            if (state.isRecentTransactionsLoading) {
                Text(stringResource(R.string.loading), color = text3Color(), style = DalvovexTypography.mix12R)
            }
            // At most ten transactions are shown. Each row's label prefers the activity type name
            // over the transaction type label.
            state.recentTransactions?.list?.take(10)?.forEach { tx ->
                MarketDetailRow(tx.activityTypeName ?: tx.transactionTypeLabel.orEmpty(), tx.activityTime.orEmpty())
            }
        }
        // Nodes without an address are dropped before the emptiness check. Because of that, the
        // section is hidden when no node can be navigated to, and the route below is never built
        // from a blank address.
        state.relationNetwork?.nodes?.filter { !it.nodeAddress.isNullOrBlank() }?.takeIf { it.isNotEmpty() }?.let { nodes ->
            MarketDetailSection(stringResource(R.string.market_whale_related_wallets)) {
                // The nav controller is read from the composition local here, and each tap pushes
                // a new whale detail destination for that node.
                val navController = LocalNavController.current
                // At most ten related wallets are listed. Each one is labelled by its node name,
                // falling back to its address.
                nodes.take(10).forEach { node ->
                    Text(
                        node.nodeName ?: node.nodeAddress.orEmpty(),
                        color = text1Color(),
                        style = DalvovexTypography.mix12M,
                        modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            // The click has no indication, so there is no ripple. The remembered
                            // interaction source belongs to this node's position in the loop.
                            navController.navigate(AppRoutes.whaleDetail(node.nodeAddress.orEmpty()))
                        },
                    )
                }
            }
        }
        // Comments are keyed on state.address. Before the detail loads, that value comes from the
        // route-derived state.
        viewModel.Comments(
            contentId = state.address,
            commentData = MarketDetailCommentData(state.comments, state.likedCommentIds, state.pendingLikeCommentIds),
            isLogin = state.isLogin,
            onLogin = onLogin,
        )
    }
}
