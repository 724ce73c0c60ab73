/*
 * Renders a tabbed category page: a collapsing header, a tab row and a horizontal pager, with
 * pull-to-refresh on the current category. SubPage first shows a loading, first-load or error
 * screen while the ui state has no content. Otherwise it keeps the chosen category in saveable
 * state as both index and value. It reports each category once, the first time it is current while
 * the page is active, and tracks refresh flags that category content sends back through a
 * callback. A multi-content layout places header, tabs and pager from the header collapse offset
 * and the measured top bar height.
 */
package com.dalvovex.wufang.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.core.designsystem.component.rememberCollapsibleHeaderState
import com.dalvovex.wufang.core.designsystem.component.FirstLoadingContent
import com.dalvovex.wufang.core.designsystem.component.LoadingState
import com.dalvovex.wufang.core.designsystem.component.PullRefreshHeader
import com.dalvovex.wufang.core.designsystem.component.pullRefreshContentOffset
import com.dalvovex.wufang.core.designsystem.component.pullRefreshThreshold
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Serves as the only pager page when categories is empty, so the pager never has zero pages; the
 * saved index and value are not written while it is shown.
 */
private val DefaultCategoryFilter = InfCategoryFilter(
    "latest",
    "latest",
    "level1",
    "最新",
    true,
)

/**
 * categoryContent receives the category, whether it is the current page, the shared header state,
 * that page's saved list state, a callback taking a category value and a refreshing flag, and a
 * modifier; categoryListStateKey picks the key under which each page's list state is saved.
 */
@Composable
fun <S : BaseUiState> SubPage(
    uiState: S,
    categories: List<InfCategoryFilter>,
    onRetryClick: () -> Unit,
    onCategoryVisible: (String) -> Unit,
    onRefreshCategory: (String) -> Unit,
    categoryContent: @Composable (
        InfCategoryFilter,
        Boolean,
        CollapsibleHeaderState,
        LazyListState,
        (String, Boolean) -> Unit,
        Modifier,
    ) -> Unit,
    categoryListStateKey: (InfCategoryFilter) -> String = { it.value },
    modifier: Modifier = Modifier,
    loadingMessage: String = "加载中...",
    isPageActive: Boolean = true,
    backgroundColor: Color = DalvovexColor.colors.bg,
    pullRefreshEnabled: Boolean = true,
    tabsTopSpacing: Dp = 20.dp,
    topBarContent: @Composable (CollapsibleHeaderState, Modifier) -> Unit = { _, _ -> },
    categoryTabs: @Composable (List<InfCategoryFilter>, Int, (Int) -> Unit, Modifier) -> Unit = `ComposableSingletonsSubPageKt`.`lambda$-862245266`,
    contentBeforeTabs: @Composable ColumnScope.(CollapsibleHeaderState) -> Unit = {},
) {
    // Both are declared above the early returns, so the saved selection stays in composition while
    // a placeholder screen is shown; -1 and null mean nothing has been saved yet.
    var savedCategoryIndex by rememberSaveable { mutableIntStateOf(-1) }
    var savedCategoryValue by rememberSaveable { mutableStateOf<String?>(null) }

    // Checks run in this order: inactive, then loading, then error; any of them applies only when
    // hasContent is false, so existing content always wins over them.
    if (!isPageActive && !uiState.hasContent) {
        LoadingState(message = loadingMessage)
        return
    }
    if (uiState.isLoading && !uiState.hasContent) {
        FirstLoadingContent(modifier = modifier)
        return
    }

    val errorMessage = uiState.errorMessage
    // With content already on screen an error does not replace the pager.
    if (errorMessage != null && !uiState.hasContent) {
        SubPageErrorState(
            message = errorMessage.asString(),
            onRetryClick = onRetryClick,
            modifier = modifier,
        )
        return
    }

    // Keyed on categories, so a new list instance recomputes the pages.
    val visibleCategories = remember(categories) { categories.ifEmpty { listOf(DefaultCategoryFilter) } }
    val headerState = rememberCollapsibleHeaderState()

    // A restored index wins over the category marked as selected.
    val initialCategoryIndex = savedCategoryIndex.takeIf { it in visibleCategories.indices }
        ?: visibleCategories.indexOfFirst { it.selected }.coerceAtLeast(0)

    // initialPage is used only when the pager state is first created; pageCount is a lambda, so
    // the page count follows later lists.
    val pagerState = rememberPagerState(
        initialPage = initialCategoryIndex,
        pageCount = { visibleCategories.size },
    )
    // The header height is re-measured on every layout and not saved; the top bar height is
    // saveable, so the first layout after a restore already uses the last known height.
    var headerContentHeightPx by remember { mutableIntStateOf(0) }
    var topBarHeightPx by rememberSaveable { mutableIntStateOf(0) }
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()

    // Restores the saved category when the category list changes.
    LaunchedEffect(visibleCategories, categories.isEmpty()) {
        // Fallback order is saved value, then saved index, then the selected category, then page
        // 0. Example: "b" was saved at index 2 and the new list puts it at 0, so targetPage is 0;
        // if "b" is gone, index 2 is used when still in range.
        val targetPage = savedCategoryValue?.let { value ->
            visibleCategories.indexOfFirst { it.value == value }
        }?.takeIf { it >= 0 } ?: savedCategoryIndex.takeIf { it in visibleCategories.indices }
        ?: visibleCategories.indexOfFirst { it.selected }.coerceAtLeast(0)
        if (targetPage != pagerState.currentPage && targetPage < visibleCategories.size) {
            pagerState.scrollToPage(targetPage)
        }
        // Nothing is saved while the default page is shown, so its index and value cannot
        // overwrite the user's choice before real categories arrive.
        if (categories.isNotEmpty()) {
            savedCategoryIndex = targetPage
            savedCategoryValue = visibleCategories.getOrNull(targetPage)?.value
        }
    }

    // Also keyed on categories.isEmpty(), so when categories first arrive the current page is
    // saved even if the page number did not change.
    LaunchedEffect(pagerState.currentPage, categories.isEmpty()) {
        if (categories.isEmpty()) return@LaunchedEffect
        savedCategoryIndex = pagerState.currentPage
        savedCategoryValue = visibleCategories.getOrNull(pagerState.currentPage)?.value
    }

    val currentCategory = visibleCategories.getOrNull(pagerState.currentPage)
    val currentCategoryValue = currentCategory?.value
    val pullRefreshState = rememberPullToRefreshState()
    // The category whose pull refresh indicator is showing, or null; the flag below records
    // whether that category has reported refreshing since the pull.
    var pullRefreshingCategoryValue by remember { mutableStateOf<String?>(null) }
    var pullRefreshObservedLoading by remember { mutableStateOf(false) }
    // Saveable, so visited pages keep their content and skip onCategoryVisible after a restore.
    var visitedCategoryValues by rememberSaveable { mutableStateOf(listOf<String>()) }
    // Filled by the callback passed to categoryContent and keyed by category value; these flags
    // are not saved.
    val categoryRefreshStates = remember { mutableStateMapOf<String, Boolean>() }
    val categoryListStateHolder = rememberSaveableStateHolder()
    // A missing key counts as not refreshing; only an explicit true from the content counts.
    val isCurrentRefreshing = currentCategoryValue != null && categoryRefreshStates[currentCategoryValue] == true

    // Drops the state of categories that are no longer shown.
    LaunchedEffect(visibleCategories) {
        // Example: visited is [a, b, c] and the new list holds a and c, so b loses its visited
        // mark, its refresh flag and its saved list state.
        val allowed = visibleCategories.map { it.value }.toSet()
        val removedCategoryValues = visitedCategoryValues.filter { it !in allowed }
        visitedCategoryValues = visitedCategoryValues.filter { it in allowed }
        removedCategoryValues.forEach {
            categoryRefreshStates.remove(it)
            categoryListStateHolder.removeState(it)
        }
    }

    // Also re-runs when isPageActive turns true, so a category that became current while the page
    // was inactive is reported then.
    LaunchedEffect(isPageActive, currentCategory?.value) {
        val category = currentCategory ?: return@LaunchedEffect
        if (!isPageActive || category.value in visitedCategoryValues) return@LaunchedEffect
        visitedCategoryValues = visitedCategoryValues + category.value
        onCategoryVisible(category.value)
    }

    // Ends the pull refresh once the category has been seen loading, or after a short grace period.
    LaunchedEffect(currentCategoryValue, isCurrentRefreshing, pullRefreshingCategoryValue) {
        // Switching tabs during a pull refresh ends the indicator for the old category.
        if (pullRefreshingCategoryValue != currentCategoryValue) {
            pullRefreshingCategoryValue = null
            pullRefreshObservedLoading = false
            return@LaunchedEffect
        }
        // Loading was seen, so the indicator stays until the flag turns false again.
        if (isCurrentRefreshing) {
            pullRefreshObservedLoading = true
            return@LaunchedEffect
        }
        // The flag went true and then false, so the refresh has finished.
        if (pullRefreshObservedLoading) {
            pullRefreshingCategoryValue = null
            pullRefreshObservedLoading = false
            return@LaunchedEffect
        }
        if (pullRefreshingCategoryValue == null) return@LaunchedEffect
        // If the content never reports loading, the indicator ends after 500 ms; a change to any
        // key cancels this wait and restarts the effect.
        delay(500)
        if (pullRefreshingCategoryValue == currentCategoryValue && !isCurrentRefreshing && !pullRefreshObservedLoading) {
            pullRefreshingCategoryValue = null
        }
    }

    val isPullRefreshing = pullRefreshingCategoryValue == currentCategoryValue
    // Without a current category there is nothing to refresh, so pulling is disabled.
    val isPullRefreshEnabled = pullRefreshEnabled && currentCategoryValue != null
    val tabsTopSpacingPx = with(density) { tabsTopSpacing.roundToPx() }

    // The header may collapse until the tabs meet the bottom of the top bar. Example: header 600
    // px, spacing 60 px and top bar 180 px give a maximum of 480.
    LaunchedEffect(headerContentHeightPx, topBarHeightPx, tabsTopSpacingPx) {
        headerState.updateMaxValue(
            (headerContentHeightPx + tabsTopSpacingPx - topBarHeightPx).coerceAtLeast(0),
        )
    }

    // The caller's modifier goes on this outer Box only. onRefresh ignores a pull while the
    // content already reports refreshing, and it clears the observed flag so an earlier true
    // cannot end the new refresh at once.
    val pullModifier = modifier
        .fillMaxSize()
        .background(backgroundColor)
        .pullToRefresh(
            state = pullRefreshState,
            isRefreshing = isPullRefreshing,
            enabled = isPullRefreshEnabled,
            threshold = pullRefreshThreshold,
            onRefresh = {
                val value = currentCategoryValue ?: return@pullToRefresh
                if (isCurrentRefreshing) return@pullToRefresh
                pullRefreshingCategoryValue = value
                pullRefreshObservedLoading = false
                onRefreshCategory(value)
            },
        )

    Box(modifier = pullModifier) {
        // Header slides up as it collapses, tabs follow it and the pager fills the rest below the top bar.
        val measurePolicy = remember(tabsTopSpacingPx, headerState) {
            // The three lists follow the order of the contents below: header, tabs, pager. Each
            // content emits one root node (Column, Box, HorizontalPager), so first() finds it.
            MultiContentMeasurePolicy { (headerMeasurables, tabsMeasurables, pagerMeasurables), constraints ->
                val looseConstraints = constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)
                val headerPlaceable = headerMeasurables.first().measure(looseConstraints)
                val tabsPlaceable = tabsMeasurables.first().measure(looseConstraints)
                // The pager is fixed to the space left under the top bar and the tabs, at least 1
                // px. Example: 2400 - 180 - 120 = 2100, so a fully collapsed header leaves the
                // pager exactly filling the area below the tabs.
                val pagerHeight = (constraints.maxHeight - topBarHeightPx - tabsPlaceable.height).coerceAtLeast(1)
                val pagerPlaceable = pagerMeasurables.first().measure(
                    constraints.copy(minHeight = pagerHeight, maxHeight = pagerHeight),
                )
                // Same formula as the maxValue effect, but from the header as measured in this
                // pass.
                val maxHeaderOffset = (headerPlaceable.height + tabsTopSpacingPx - topBarHeightPx).coerceAtLeast(0)
                layout(constraints.maxWidth, constraints.maxHeight) {
                    // The collapse offset is read during placement, so collapsing moves the
                    // children without measuring them again.
                    val headerOffset = headerState.valueForMaxValue(maxHeaderOffset)
                    headerPlaceable.placeRelative(0, -headerOffset)
                    // Example: header 600, spacing 60 and offset 480 put the tabs at 180, right
                    // under a 180 px top bar, and the pager at 300.
                    val tabsY = headerPlaceable.height + tabsTopSpacingPx - headerOffset
                    tabsPlaceable.placeRelative(0, tabsY)
                    pagerPlaceable.placeRelative(0, tabsY + tabsPlaceable.height)
                }
            }
        }

        Layout(
            contents = listOf<@Composable () -> Unit>(
                {
                    // reverseDirection makes an upward drag raise the header value, which
                    // collapses the header.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .scrollable(
                                state = headerState.scrollableState,
                                orientation = Orientation.Vertical,
                                reverseDirection = true,
                            )
                            .onSizeChanged {
                                // Feeds the maxValue effect above.
                                headerContentHeightPx = it.height
                            },
                    ) {
                        contentBeforeTabs(headerState)
                    }
                },
                {
                    // A Box keeps one tabs node to measure even when the tabs draw nothing.
                    Box { categoryTabs(
                        visibleCategories,
                        pagerState.currentPage,
                        { index ->
                            if (index != pagerState.currentPage) {
                                // The choice is saved before the scroll starts, so it persists
                                // even if the screen is recreated mid-scroll; it is not saved
                                // while the default page is shown.
                                if (index >= 0 && index < visibleCategories.size && categories.isNotEmpty()) {
                                    savedCategoryIndex = index
                                    savedCategoryValue = visibleCategories[index].value
                                }
                                coroutineScope.launch {
                                    pagerState.scrollToPage(index)
                                }
                            } else {
                                // Tapping the current tab refreshes it.
                                visibleCategories.getOrNull(index)?.let { onRefreshCategory(it.value) }
                            }
                        },
                        Modifier.scrollable(
                            state = headerState.scrollableState,
                            orientation = Orientation.Vertical,
                            reverseDirection = true,
                        ),
                    ) }
                },
                {
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                    ) { page ->
                        val category = visibleCategories[page]
                        val isCurrentPage = page == pagerState.currentPage
                        // The current page always shows content; neighbouring pages the pager
                        // composes show a spinner until they are visited.
                        val isVisitedPage = category.value in visitedCategoryValues
                        if (!isCurrentPage && !isVisitedPage) {
                            LazyCategoryLoadingState(
                                message = loadingMessage,
                                modifier = Modifier.fillMaxSize(),
                            )
                        } else {
                            // Each page's list state is kept under its key, so the scroll position
                            // survives the page leaving composition.
                            categoryListStateHolder.SaveableStateProvider(
                                key = categoryListStateKey(category),
                            ) {
                                val listState = rememberLazyListState()
                                // Runs when the page becomes current or when listState or
                                // headerState change. Example: maxValue 480 and value 100 give a
                                // delta of 380, which fully collapses the header.
                                DisposableEffect(isCurrentPage, listState, headerState) {
                                    val isListScrolled = listState.firstVisibleItemIndex > 0 ||
                                        listState.firstVisibleItemScrollOffset > 0
                                    // A scrolled list keeps the header fully collapsed when its page becomes current.
                                    if (isCurrentPage && isListScrolled) {
                                        headerState.dispatchRawDelta((headerState.maxValue - headerState.value).toFloat())
                                    }
                                    onDispose {}
                                }
                                // The callback writes the refresh flag under whichever category
                                // value it receives, and that flag drives isCurrentRefreshing and
                                // the end of pull refresh.
                                categoryContent(
                                    category,
                                    isCurrentPage,
                                    headerState,
                                    listState,
                                    { changedCategoryValue, refreshing ->
                                        categoryRefreshStates[changedCategoryValue] = refreshing
                                    },
                                    Modifier
                                        .fillMaxSize()
                                        .background(backgroundColor),
                                )
                            }
                        }
                    }
                },
            ),
            modifier = Modifier
                .fillMaxSize()
                .background(DalvovexColor.colors.bg)
                .pullRefreshContentOffset(pullRefreshState, isPullRefreshing)
                .clipToBounds(),
            measurePolicy = measurePolicy,
        )

        // Drawn after the layout so it sits above the content; the top bar is drawn last, above
        // both.
        if (isPullRefreshEnabled) {
            PullRefreshHeader(
                state = pullRefreshState,
                isRefreshing = isPullRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }

        // The measured top bar height feeds both the header maximum and the pager height.
        topBarContent(
            headerState,
            Modifier
                .align(Alignment.TopCenter)
                .onSizeChanged {
                    // Writes only on a real change, so an unchanged size does not invalidate the
                    // state.
                    if (topBarHeightPx != it.height) {
                        topBarHeightPx = it.height
                    }
                },
        )
    }
}

/**
 * Spinner and message shown in pager pages that have never been current.
 */
@Composable
private fun LazyCategoryLoadingState(
    message: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(
            horizontal = ScreenHorizontalPadding,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = DalvovexColor.colors.brand500,
        )
        Text(
            text = message,
            modifier = Modifier.padding(top = 10.dp),
            style = DalvovexTypography.caption,
            color = SecondaryTextColor(),
        )
    }
}

/**
 * Shown only when loading has failed and there is no content, and it fills the whole page.
 */
@Composable
private fun SubPageErrorState(
    message: String,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg)
            .padding(
                horizontal = ScreenHorizontalPadding,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = message,
            style = DalvovexTypography.caption,
            color = SecondaryTextColor(),
        )
        // The inner padding comes after clickable, so the whole padded pill is tappable, and no
        // ripple is drawn.
        Text(
            text = stringResource(R.string.watchlist_retry),
            modifier = Modifier
                .padding(top = 12.dp)
                .clip(RoundedCornerShape(999.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onRetryClick,
                )
                .padding(horizontal = 18.dp, vertical = 8.dp),
            style = DalvovexTypography.button,
            color = DalvovexColor.colors.brand500,
        )
    }
}
