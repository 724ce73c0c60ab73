/*
 * Renders a paginated wallet news list split into Security, Official and Media tabs, driven by the
 * view model's UiState and its selectTab and refresh callbacks. The route unwraps a Success state
 * and passes it down, and the screen picks the selected tab's paging list and scroll state. Each
 * tab's paging column reports its loading flag into a per-tab map. A small state machine reads
 * that map to decide when the pull-to-refresh indicator that the user started should stop. Rows
 * are drawn as one rounded card built from position-based shapes, and the footer text follows the
 * paging footer state.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.feature.home.information.divider
import com.dalvovex.wufang.feature.home.information.text1Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.LoadingState
import com.dalvovex.wufang.core.designsystem.component.PaginatedListFooterState
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.component.PullRefreshHeader
import com.dalvovex.wufang.core.designsystem.component.pullRefreshContentOffset
import com.dalvovex.wufang.core.designsystem.component.pullRefreshThreshold
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.WalletDynamicItemDto
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.DetailTopBar
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.text3Color

import kotlinx.coroutines.delay

@Composable
fun WalletNewsRoute(
    onBack: () -> Unit,
    onOpenNewsDetail: (String) -> Unit,
    viewModel: WalletNewsViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Any state
    // other than Success is rendered with a default WalletNewsPageUiState instead of a separate
    // loading or error screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // A tapped item is turned into its navigation url, which is url, or sourceUrl when url is
    // blank, before it is handed to the caller.
    WalletNewsScreen(
        state = (uiState as? UiState.Success<WalletNewsPageUiState>)?.data ?: WalletNewsPageUiState(),
        onBackClick = onBack,
        onTabClick = viewModel::selectTab,
        onRefresh = viewModel::refresh,
        onNewsClick = { item -> onOpenNewsDetail(item.newsNavigationUrl) }
    )
}

@Composable
private fun WalletNewsScreen(
    state: WalletNewsPageUiState,
    onBackClick: () -> Unit,
    onTabClick: (Int) -> Unit,
    onRefresh: () -> Unit,
    onNewsClick: (WalletDynamicItemDto) -> Unit
) {
    val selectedTab = state.selectedTab
    // Resolved here once so the footer's NoMore text can name the current category.
    val selectedTabTitle = stringResource(selectedTab.titleRes)
    // The three list states are remembered outside key(selectedTab), so each tab keeps its scroll
    // offset when the user switches away and comes back.
    val securityListState = rememberLazyListState()
    val officialListState = rememberLazyListState()
    val mediaListState = rememberLazyListState()
    val selectedLazyListState = when (selectedTab) {
        WalletNewsTab.Security -> securityListState
        WalletNewsTab.Official -> officialListState
        WalletNewsTab.Media -> mediaListState
    }
    // Rebuilt only when the tab changes; rows read only its tab, as the fallback tag text.
    val listData = remember(selectedTab) { WalletNewsGroup(selectedTab, emptyList()) }

    val pullRefreshState: PullToRefreshState = rememberPullToRefreshState()
    // Filled by each tab's onRefreshStateChange; a tab with no entry counts as not loading.
    val loadingByTab = remember { mutableStateMapOf<WalletNewsTab, Boolean>() }
    // The tab whose pull started the current refresh, or null; the indicator shows only while this
    // equals the selected tab.
    var pullRefreshingTab by remember { mutableStateOf<WalletNewsTab?>(null) }
    // Set once loading has been seen true after a pull, so the following false can end the
    // indicator.
    var pullRefreshObservedLoading by remember { mutableStateOf(false) }
    val selectedIsLoading = loadingByTab[selectedTab] == true

    // Ends the pull-refresh indicator once the selected tab has finished loading.
    LaunchedEffect(selectedTab, selectedIsLoading, pullRefreshingTab) {
        when {
            // Covers both a tab switch during a refresh and the idle null case; clearing here
            // keeps a stale indicator from reappearing when the user returns to a tab.
            pullRefreshingTab != selectedTab -> {
                pullRefreshingTab = null
                pullRefreshObservedLoading = false
            }

            // Loading began after the pull, so the indicator stays on until this flag flips back.
            selectedIsLoading -> {
                pullRefreshObservedLoading = true
            }

            // Loading was seen and has now finished, so the refresh is over. Trace: pull at 0 ms,
            // loading true at 100 ms (previous branch), false at 600 ms, ending here.
            pullRefreshObservedLoading -> {
                pullRefreshingTab = null
                pullRefreshObservedLoading = false
            }

            // A pull is active but loading was never observed, for example when the refresh
            // finishes without toggling the flag. After 500 ms the indicator is cleared, but any
            // key change first restarts this effect and cancels the delay.
            pullRefreshingTab != null -> {
                delay(500L)
                // State is read again after the delay because it may have changed while suspended.
                if (pullRefreshingTab == selectedTab && !selectedIsLoading && !pullRefreshObservedLoading) {
                    pullRefreshingTab = null
                }
            }
        }
    }
    val pullRefreshing = pullRefreshingTab == selectedTab

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg7)
            .navigationBarsPadding()
    ) {
        DetailTopBar(
            onBackClick = onBackClick,
            trailing = { Spacer(modifier = Modifier.size(32.dp)) }
        )
        // Counts are empty, so the tabs show titles only; a click passes the tab index to the view
        // model.
        CountTabs(
            tabs = WalletNewsTab.entries.map { tab -> stringResource(tab.titleRes) },
            counts = emptyList(),
            selectedIndex = state.selectedTabIndex,
            onTabClick = onTabClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = screenHorizontalPadding, vertical = 10.dp)
        )

        // weight(1f) takes the height left under the tabs. clipToBounds stops the list, shifted
        // down by pullRefreshContentOffset, from drawing over them.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clipToBounds()
                .pullToRefresh(
                    isRefreshing = pullRefreshing,
                    state = pullRefreshState,
                    enabled = !selectedIsLoading,
                    threshold = pullRefreshThreshold,
                    onRefresh = {
                        if (!selectedIsLoading) {
                            // The tab is recorded before onRefresh is called, so the effect sees a
                            // matching pullRefreshingTab when loading turns true.
                            pullRefreshingTab = selectedTab
                            pullRefreshObservedLoading = false
                            onRefresh()
                        }
                    }
                )
        ) {
            // key(selectedTab) discards the paging column's composition state on each tab switch,
            // while the outer list states survive.
            key(selectedTab) {
                val selectedListState: DalvoVexPagingListState<WalletDynamicItemDto> = state.selectedListState
                val loadingText = stringResource(R.string.loading)
                val loadFailedText = stringResource(R.string.load_failed)
                DalvoVexPagingLazyColumn(
                    state = selectedListState,
                    key = { index, item -> item?.stableNewsKey() ?: "wallet-news-${selectedTab.name}-$index" },
                    itemContent = { index, item, itemCount ->
                        WalletNewsListItem(
                            group = listData,
                            dto = item,
                            index = index,
                            itemCount = itemCount,
                            onClick = { onNewsClick(item) }
                        )
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .pullRefreshContentOffset(pullRefreshState, pullRefreshing),
                    listState = selectedLazyListState,
                    headerContent = {
                        item(key = "wallet-news-list-top-space") {
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                    },
                    loadingText = loadingText,
                    errorText = loadFailedText,
                    onRefreshStateChange = { loading -> loadingByTab[selectedTab] = loading },
                    emptyContent = {},
                    footerContent = { footerState, onRetryClick ->
                        WalletNewsListFooter(
                            state = footerState,
                            totalCount = state.selectedListState.totalCount,
                            categoryTitle = selectedTabTitle,
                            onRetryClick = onRetryClick
                        )
                    }
                )
            }
            // Drawn after the list so it sits above it, pinned to the top centre.
            PullRefreshHeader(
                state = pullRefreshState,
                isRefreshing = pullRefreshing,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

@Composable
private fun WalletNewsListItem(
    group: WalletNewsGroup,
    dto: WalletDynamicItemDto,
    index: Int,
    itemCount: Int,
    onClick: () -> Unit
) {
    // Every row but the last has a divider; with itemCount 3, indices 0 and 1 show one.
    val isDividerVisible = index < itemCount - 1
    val shape = walletNewsItemShape(index, itemCount)
    Column(
        modifier = Modifier
            .padding(horizontal = screenHorizontalPadding)
            .clip(shape)
            .background(cardColor())
            .padding(horizontal = 12.dp)
    ) {
        WalletNewsRow(
            group = group,
            dto = dto,
            isDividerVisible = isDividerVisible,
            onClick = onClick.takeIf { dto.newsNavigationUrl.isNotBlank() }
        )
    }
}

/**
 * One wallet news row: the group's tag, the wallet, the title and the time. A null onClick (no
 * link) leaves the row inert; the divider is drawn under every row but the last.
 */
@Composable
private fun WalletNewsRow(
    group: WalletNewsGroup,
    dto: WalletDynamicItemDto,
    isDividerVisible: Boolean,
    onClick: (() -> Unit)?,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = onClick != null,
                    onClick = { onClick?.invoke() },
                )
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = dto.tagText.ifBlank { stringResource(group.tab.titleRes) } +
                        dto.walletName.takeIf { it.isNotBlank() }?.let { " · $it" }.orEmpty(),
                    color = text3Color(),
                    style = DalvovexTypography.mix11R,
                    maxLines = 1,
                )
                Text(
                    text = dto.title,
                    modifier = Modifier.padding(top = 3.dp),
                    color = text1Color(),
                    style = DalvovexTypography.mix12R,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Text(
                text = dto.publishTimeDesc.ifBlank { dto.publishTime },
                modifier = Modifier.padding(start = 6.dp),
                color = text3Color(),
                style = DalvovexTypography.mix11R,
                maxLines = 1,
            )
        }
        if (isDividerVisible) HorizontalDivider(thickness = 0.5.dp, color = divider())
    }
}

@Composable
private fun WalletNewsListFooter(
    state: PaginatedListFooterState,
    totalCount: Int,
    categoryTitle: String,
    onRetryClick: () -> Unit
) {
    // Loading returns early with a LoadingState, so the Loading branch of the when below is
    // reached only to keep it exhaustive.
    if (state == PaginatedListFooterState.Loading) {
        LoadingState(
            message = stringResource(R.string.hardcoded_common_loading_ellipsis),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 24.dp)
        )
        return
    }

    // Only the two failure states make the footer clickable, and tapping it calls the paging
    // column's retry callback.
    val isRetryable = state is PaginatedListFooterState.RefreshFailed || state is PaginatedListFooterState.Failed
    val text = when (state) {
        PaginatedListFooterState.Refreshing -> stringResource(R.string.hardcoded_cn_3000)
        is PaginatedListFooterState.RefreshFailed -> stringResource(R.string.hardcoded_cn_3001)
        is PaginatedListFooterState.Failed -> stringResource(R.string.hardcoded_cn_3002)
        // Built from the list's total count and the tab title rather than from a resource string.
        PaginatedListFooterState.NoMore -> "— 共 $totalCount 条$categoryTitle —"
        PaginatedListFooterState.Idle -> stringResource(R.string.hardcoded_cn_3273)
        PaginatedListFooterState.Loading -> stringResource(R.string.hardcoded_common_loading_ellipsis)
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = isRetryable,
                onClick = onRetryClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = text3Color(),
            textAlign = TextAlign.Center,
            style = DalvovexTypography.mix8R
        )
    }
}

// Falls back to the first tab when the stored index is out of range.
internal val WalletNewsPageUiState.selectedTab: WalletNewsTab
    get() = if (selectedTabIndex in WalletNewsTab.entries.indices) {
        WalletNewsTab.entries[selectedTabIndex]
    } else {
        WalletNewsTab.entries.first()
    }

/**
 * Reads through selectedTab, so an out-of-range index reads the first tab's list.
 */
private val WalletNewsPageUiState.selectedListState: DalvoVexPagingListState<WalletDynamicItemDto>
    get() = lists.get(selectedTab)

/**
 * The shapes join into one card: a single item is fully rounded, and three items give top-rounded,
 * square and bottom-rounded corners.
 */
private fun walletNewsItemShape(index: Int, itemCount: Int): Shape {
    return when {
        itemCount <= 1 -> RoundedCornerShape(12.dp)
        index == 0 -> RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        index == itemCount - 1 -> RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp)
        else -> RectangleShape
    }
}

// Prefers the id, then the navigation url, then a composite of wallet, time and title.
internal fun WalletDynamicItemDto.stableNewsKey(): String {
    // The id only counts when its string form is not blank; otherwise the navigation url is used,
    // and then the wallet, time and title composite.
    return id?.toString()?.takeIf { it.isNotBlank() }
        ?: newsNavigationUrl.takeIf { it.isNotBlank() }
        ?: "$walletId-$publishTime-$title"
}

/**
 * url wins unless it is blank, in which case sourceUrl is used even if it is also blank.
 */
private val WalletDynamicItemDto.newsNavigationUrl: String
    get() = if (url.isBlank()) sourceUrl else url

private const val WalletNewsSecuritySeverityAll = "all"
private const val WalletNewsListFirstPage = 1
private const val WalletNewsListPrefetchDistance = 4
private const val WalletNewsListPageSize = 20
private const val WalletNewsListSuccessStatusCode = 200
