/*
 * Renders an exchange news screen with a top bar, one tab per ExchangeNewsTab entry, and a paged,
 * pull-to-refreshable list for the selected tab. The route reads the view model's state. It falls
 * back to a default ExchangeNewsPageUiState whenever that state is not Success, and it forwards
 * tab, refresh and item clicks back to the view model or the caller. The screen keeps a separate
 * scroll state per tab. It also runs a small state machine, fed by the list's own refresh reports,
 * that decides how long the pull indicator stays visible. Extension helpers at the end pick
 * display text, keys and URLs from the DTO, falling back field by field when one is blank.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.LoadingState
import com.dalvovex.wufang.core.designsystem.component.PaginatedListFooterState
import com.dalvovex.wufang.core.designsystem.component.PullRefreshHeader
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.component.pullRefreshContentOffset
import com.dalvovex.wufang.core.designsystem.component.pullRefreshThreshold
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsItemDto
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.DetailTopBar
import com.dalvovex.wufang.feature.home.information.DalvovexRoundLogo
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.getLegendColor
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

import kotlinx.coroutines.delay

private const val ExchangeNewsListFirstPage = 1

private const val ExchangeNewsListPageSize = 20

private const val ExchangeNewsListPrefetchDistance = 4

private const val ExchangeNewsListSuccessStatusCode = 200

@Composable
internal fun ExchangeNewsRoute(
    onBack: () -> Unit,
    onOpenNewsDetail: (String) -> Unit,
    viewModel: ExchangeNewsViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Any non-Success state, such as loading or error, is drawn as an empty default page state
    // rather than a separate screen.
    val state = (uiState as? UiState.Success<ExchangeNewsPageUiState>)?.data ?: ExchangeNewsPageUiState()
    ExchangeNewsScreen(
        state = state,
        onBackClick = onBack,
        onTabClick = viewModel::selectTab,
        onRefresh = viewModel::refresh,
        onNewsClick = { item ->
            onOpenNewsDetail(item.getNewsNavigationUrl())
        },
    )
}

@Composable
private fun ExchangeNewsScreen(
    state: ExchangeNewsPageUiState,
    onBackClick: () -> Unit,
    onTabClick: (Int) -> Unit,
    onRefresh: () -> Unit,
    onNewsClick: (ExchangeNewsItemDto) -> Unit,
) {
    // An out-of-range selectedTabIndex resolves to the first tab, so the when below always has a
    // tab to match.
    val selectedTab = state.getSelectedTab()
    // Each tab remembers its own LazyListState, so switching away and back keeps that tab's scroll
    // position.
    val officialListState = rememberLazyListState()
    val mediaListState = rememberLazyListState()
    val negativeListState = rememberLazyListState()
    val listState = when (selectedTab) {
        ExchangeNewsTab.Official -> officialListState
        ExchangeNewsTab.Media -> mediaListState
        ExchangeNewsTab.Negative -> negativeListState
    }
    val pullToRefreshState = rememberPullToRefreshState()
    // Filled by the list's onRefreshStateChange callback. A tab with no entry counts as not
    // refreshing.
    val tabRefreshLoadingById = remember { mutableStateMapOf<ExchangeNewsTab, Boolean>() }
    // The tab on which the user started a pull. The indicator shows only while this equals the
    // selected tab.
    var pullRefreshingTab by remember { mutableStateOf<ExchangeNewsTab?>(null) }
    // Becomes true once the list has actually reported loading after the pull, so the end of that
    // loading can end the indicator.
    var pullRefreshObservedLoading by remember { mutableStateOf(false) }
    val selectedTabRefreshing = tabRefreshLoadingById[selectedTab] == true
    // Restarts whenever a key changes, which cancels any pending delay. Trace for a pull on Media:
    // onRefresh sets Media and false, and the effect waits 500 ms. If the list reports loading,
    // the restart sets observed to true. When loading turns false, the third branch clears both
    // values. If no loading arrives within 500 ms, the delayed check clears the tab so the
    // indicator cannot hang.
    LaunchedEffect(selectedTab, selectedTabRefreshing, pullRefreshingTab) {
        when {
            // This also matches when no pull is pending (null differs from any tab), and it resets
            // both values. A pull on one tab is dropped as soon as another tab is selected.
            pullRefreshingTab != selectedTab -> {
                pullRefreshingTab = null
                pullRefreshObservedLoading = false
            }

            selectedTabRefreshing -> pullRefreshObservedLoading = true

            pullRefreshObservedLoading -> {
                pullRefreshingTab = null
                pullRefreshObservedLoading = false
            }

            pullRefreshingTab != null -> {
                delay(500)
                // The values are re-read after the delay, so the tab is cleared only if nothing
                // changed while waiting.
                if (pullRefreshingTab == selectedTab && !selectedTabRefreshing && !pullRefreshObservedLoading) {
                    pullRefreshingTab = null
                }
            }
        }
    }
    val pullRefreshing = pullRefreshingTab == selectedTab
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg)
            .navigationBarsPadding(),
    ) {
        DetailTopBar(onBackClick = onBackClick) {
            Text(
                text = stringResource(R.string.exchange_news_page_title),
                color = text1Color(),
                style = DalvovexTypography.mix18S,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Tab titles follow the enum order, which is what selectedTabIndex indexes into. Passing
        // no counts leaves the tabs without numbers.
        CountTabs(
            tabs = ExchangeNewsTab.entries.map { stringResource(it.titleRes) },
            counts = emptyList(),
            selectedIndex = state.selectedTabIndex,
            onTabClick = onTabClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = screenHorizontalPadding, vertical = 10.dp),
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clipToBounds()
                .pullToRefresh(
                    isRefreshing = pullRefreshing,
                    state = pullToRefreshState,
                    enabled = !selectedTabRefreshing,
                    threshold = pullRefreshThreshold,
                    onRefresh = remember(onRefresh, selectedTabRefreshing, selectedTab) {
                        {
                            // The captured flag is rechecked in case the lambda fires before
                            // recomposition disables the pull.
                            if (!selectedTabRefreshing) {
                                pullRefreshingTab = selectedTab
                                pullRefreshObservedLoading = false
                                onRefresh()
                            }
                        }
                    },
                ),
        ) {
            // Keyed by tab so switching tabs builds a fresh list instead of reusing the previous one.
            key(selectedTab) {
                val list = state.getSelectedListState()
                DalvoVexPagingLazyColumn(
                    state = list,
                    key = { index, item ->
                        item?.stableNewsKey() ?: "exchange-news-${selectedTab.name}-$index"
                    },
                    itemContent = { index, item, itemCount ->
                        val onClick = remember(item, onNewsClick) {
                            { onNewsClick(item) }
                        }
                        ExchangeNewsListItem(
                            dto = item,
                            index = index,
                            itemCount = itemCount,
                            onClick = onClick,
                        )
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .pullRefreshContentOffset(pullToRefreshState, pullRefreshing),
                    listState = listState,
                    headerContent = remember<LazyListScope.() -> Unit> {
                        {
                            item(key = "exchange-news-list-top-space") {
                                Spacer(modifier = Modifier.height(2.dp))
                            }
                        }
                    },
                    loadingText = stringResource(R.string.loading),
                    errorText = stringResource(R.string.load_failed),
                    onRefreshStateChange = remember(selectedTab) {
                        {
                            // The lambda is remembered per selectedTab, so each report is stored
                            // under the tab the list was built for.
                            tabRefreshLoadingById[selectedTab] = it
                        }
                    },
                    emptyContent = {},
                    footerContent = { listFooterState, retry ->
                        ExchangeNewsListFooter(
                            state = listFooterState,
                            totalCount = state.getSelectedListState().totalCount,
                            onRetryClick = retry,
                        )
                    },
                )
            }
            // Placed after the list inside the Box so it draws on top, pinned to the top centre.
            PullRefreshHeader(
                state = pullToRefreshState,
                isRefreshing = pullRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}

@Composable
private fun ExchangeNewsListItem(
    dto: ExchangeNewsItemDto,
    index: Int,
    itemCount: Int,
    onClick: () -> Unit,
) {
    // Every row except the last gets a divider. With itemCount 3, rows 0 and 1 show one and row 2
    // does not.
    val showDivider = index < itemCount - 1
    Column(
        modifier = Modifier
            .padding(horizontal = screenHorizontalPadding)
            .clip(exchangeNewsItemShape(index, itemCount))
            .background(surface1Color()),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 66.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                )
                .padding(horizontal = 10.dp, vertical = 10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            DalvovexRoundLogo(
                size = 28.dp,
                fallbackText = dto.getNewsDisplaySource(),
                imageUrl = dto.logo,
                accentColor = getLegendColor(index),
                shape = RoundedCornerShape(7.dp),
                textStyle = DalvovexTypography.number10,
            )
            Column(
                modifier = Modifier
                    .padding(start = 9.dp)
                    .weight(1f),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ExchangeNewsTag(
                        text = dto.getNewsDisplayTag(),
                        dto = dto,
                    )
                }
                Text(
                    text = dto.title,
                    modifier = Modifier.padding(top = 3.dp),
                    color = text1Color(),
                    style = DalvovexTypography.mix12R,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The fixed 52 dp width, right-aligned, keeps times in a column, and longer text is
            // ellipsized.
            Text(
                text = dto.getNewsDisplayTime(),
                modifier = Modifier
                    .padding(start = 6.dp)
                    .width(52.dp),
                color = text3Color(),
                style = DalvovexTypography.number10,
                textAlign = TextAlign.End,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.padding(start = 47.dp, end = 10.dp),
                thickness = 0.6.dp,
                color = borderColor(),
            )
        }
    }
}

/**
 * Consecutive rows together form one rounded card. A lone row gets four 12 dp corners, the first
 * row gets the top corners, the last row gets the bottom corners, and middle rows stay square.
 */
private fun exchangeNewsItemShape(index: Int, itemCount: Int): Shape {
    return when {
        itemCount <= 1 -> RoundedCornerShape(12.dp)
        index == 0 -> RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        index == itemCount - 1 -> RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
        else -> RectangleShape
    }
}

@Composable
private fun ExchangeNewsTag(text: String, dto: ExchangeNewsItemDto) {
    // A safety of 2 or more takes the color the trend color manager gives for "-1", with the
    // theme's down color as fallback. Lower values use warn. The tag background uses the same
    // color at 16% alpha.
    val color = if (dto.safety >= 2) {
        TrendTextColorManager.currentColorFor("-1", DalvovexColor.colors.down)
    } else {
        DalvovexColor.colors.warn
    }
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(color.copy(alpha = 0.16f))
            .padding(horizontal = 4.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = color,
            style = DalvovexTypography.micro,
            maxLines = 1,
        )
    }
}

@Composable
private fun ExchangeNewsListFooter(
    state: PaginatedListFooterState,
    totalCount: Int,
    onRetryClick: () -> Unit,
) {
    // Loading shows a spinner-style state. Every other footer state shows a single line of text.
    when (state) {
        PaginatedListFooterState.Loading -> LoadingState(
            message = stringResource(R.string.hardcoded_common_loading_ellipsis),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 24.dp),
        )

        else -> {
            // Only the two failure states make the footer clickable, and a click calls the list's
            // retry.
            val retryEnabled = state is PaginatedListFooterState.RefreshFailed ||
                state is PaginatedListFooterState.Failed
            // Any footer state not listed here renders nothing, because the else branch returns
            // early.
            val text = when {
                state == PaginatedListFooterState.Refreshing -> stringResource(R.string.hardcoded_cn_3000)
                state is PaginatedListFooterState.RefreshFailed -> stringResource(R.string.hardcoded_cn_3001)
                state is PaginatedListFooterState.Failed -> stringResource(R.string.hardcoded_cn_3002)
                // At the end of the list, the footer text shows the total count taken from the
                // list state.
                state == PaginatedListFooterState.NoMore -> "— 共 $totalCount 条公告 —"
                state == PaginatedListFooterState.Idle -> stringResource(R.string.hardcoded_cn_3273)
                else -> return
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = retryEnabled,
                        onClick = onRetryClick,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = text,
                    color = text3Color(),
                    style = DalvovexTypography.mix8R,
                )
            }
        }
    }
}

/**
 * The key falls back in order: a non-blank id string, then a non-blank navigation URL, then
 * exchangeId, publishTime and title joined by dashes. With a null id and blank urls, exchangeId 7,
 * publishTime "t" and title "x" give "7-t-x".
 */
internal fun ExchangeNewsItemDto.stableNewsKey(): String {
    return id?.toString()?.takeIf { value -> value.isNotBlank() }
        ?: getNewsNavigationUrl().takeIf { value -> value.isNotBlank() }
        ?: "${exchangeId}-${publishTime}-${title}"
}

private fun ExchangeNewsItemDto.getNewsNavigationUrl(): String {
    return url.ifBlank { sourceUrl }
}

private fun ExchangeNewsItemDto.getNewsDisplaySource(): String {
    // Each blank value passes to the next source. For sourceText, the literal prefix "来源" is
    // removed first and then "：", and the rest is trimmed. If all sources are blank, "--" is
    // shown.
    return exchangeName
        .ifBlank { name }
        .ifBlank { sourceText.removePrefix("来源").removePrefix("：").trim() }
        .ifBlank { "--" }
}

private fun ExchangeNewsItemDto.getNewsDisplayTag(): String {
    // If both tag fields are blank, the tag comes from the channel: "notice" gets one fixed label
    // and every other channel gets the other.
    return tagText
        .ifBlank { typeName }
        .ifBlank { if (channel == "notice") "公告" else "资讯" }
}

private fun ExchangeNewsItemDto.getNewsDisplayMeta(): String {
    return sourceText.ifBlank { digest }.ifBlank { sourceUrl }
}

private fun ExchangeNewsItemDto.getNewsDisplayTime(): String {
    // When there is no preformatted time, the first ten characters of publishTime are shown, or
    // fewer if the string is shorter.
    return publishTimeDesc.ifBlank { publishTime.take(10) }
}

internal fun ExchangeNewsPageUiState.getSelectedTab(): ExchangeNewsTab {
    return ExchangeNewsTab.entries.getOrElse(selectedTabIndex) { ExchangeNewsTab.entries.first() }
}

private fun ExchangeNewsPageUiState.getSelectedListState():
        DalvoVexPagingListState<ExchangeNewsItemDto> {
    // The list comes from the page state's lists for the tab chosen by getSelectedTab, so it uses
    // the same index fallback as the tabs.
    return lists.get(getSelectedTab())
}
