/*
 * Renders a category page: when inactive, loading or in error it shows only a full-page
 * placeholder; otherwise it shows one vertically scrolling column holding caller content, a gap, a
 * tab row and a horizontal pager of per-category content. The pager is sized to the box height
 * minus the measured tab height, so once the root scroll pushes the caller content away, the tabs
 * stay at the top and the pager fills the rest. Category content reports its own loading through a
 * callback into a shared map. That map drives a single pull-to-refresh that shows progress only
 * for a refresh started on the current page. The two connection builders at the end let the root
 * scroll state take vertical deltas before or after the inner content.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.ScrollState
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.home.information.CategoryTabs
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Its value becomes the key passed to onCategoryVisible and onRefreshCategory when the caller
 * supplies no categories.
 */
private val DefaultCategoryFilter = InfCategoryFilter(
    "latest",
    "latest",
    "level1",
    "最新",
    true
)

/**
 * 分类吸顶页面骨架。
 *
 * 业务壳只需要提供顶部内容和每个分类自己的列表内容；纵向联动滚动、分类吸顶、
 * 全局下拉刷新透传和加载/错误兜底都集中在这里。
 */
@Composable
fun StickyHeaderPage(
    uiState: UiState<*>,
    categories: List<InfCategoryFilter>,
    onRetryClick: () -> Unit,
    onCategoryVisible: (String) -> Unit,
    onRefreshCategory: (String) -> Unit,
    categoryContent: @Composable (
        category: InfCategoryFilter,
        parentScrollState: ScrollState,
        setCategoryRefreshing: (category: String, isRefreshing: Boolean) -> Unit,
        modifier: Modifier
    ) -> Unit,
    modifier: Modifier = Modifier,
    loadingMessage: String = "加载中...",
    isPageActive: Boolean = true,
    additionalNestedScrollConnection: NestedScrollConnection? = null,
    contentBeforeTabs: @Composable ColumnScope.(
        parentScrollState: ScrollState
    ) -> Unit = {},
) {
    // Every early return comes before the remember calls below, so going inactive, loading or into
    // error drops scroll position, visited pages and refresh flags, and they start fresh when
    // content shows again.
    if (!isPageActive) {
        SubPageLoadingState(
            message = loadingMessage,
            modifier = modifier
        )
        return
    }

    if (uiState is UiState.Loading) {
        SubPageLoadingState(
            message = loadingMessage,
            modifier = modifier
        )
        return
    }

    // An Error whose errorMessage is null does not return here and falls through to render the
    // normal page.
    if (uiState is UiState.Error && uiState.errorMessage != null) {
        SubPageErrorState(
            message = uiState.errorMessage.asString(),
            onRetryClick = onRetryClick,
            modifier = modifier
        )
        return
    }

    // 分类为空时用默认分类兜底，避免出现空 pager。
    val visibleCategories = remember(categories) {
        categories.ifEmpty { listOf(DefaultCategoryFilter) }
    }
    // 单一根纵向滚动状态是页面级下拉刷新和吸顶联动的基础。
    val rootScrollState = rememberScrollState()
    // 页数随可见分类列表变化。
    val pagerState = rememberPagerState(pageCount = { visibleCategories.size })
    // 记录 CategoryTabs 的实测高度，用于计算 Pager 高度。
    var categoryTabsHeightPx by remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()

    // 分类列表变化时，把 pager 定位到选中的分类（没有选中项时定位到第一页）。
    LaunchedEffect(visibleCategories) {
        // indexOfFirst gives -1 when nothing is selected, and takeIf turns that into page 0; for
        // example [A, B(selected), C] gives 1.
        val selectedIndex = visibleCategories.indexOfFirst { it.selected }.takeIf { it >= 0 } ?: 0
        if (selectedIndex != pagerState.currentPage && selectedIndex < visibleCategories.size) {
            pagerState.scrollToPage(selectedIndex)
        }
    }
    // 分类加载回调以 value 为准。
    val currentCategoryValue = visibleCategories.getOrNull(pagerState.currentPage)?.value
    // 一个页面只包含一个下拉刷新指示器，每页内容回报各自加载状态。
    val pullRefreshState = rememberPullToRefreshState()
    // Value of the category whose pull refresh is in progress, or null when none is; the indicator
    // is shown only while this equals the current page's value.
    var pullRefreshingCategory by remember { mutableStateOf<String?>(null) }
    // Becomes true once the content reports loading after a pull, so a later report of false can
    // be read as that refresh finishing.
    var pullRefreshObservedLoading by remember { mutableStateOf(false) }
    // Categories that have been the current page at least once; the pager draws a placeholder
    // instead of real content for pages that are neither visited nor current.
    val visitedCategories = remember { mutableStateMapOf<String, Boolean>() }
    // Loading flags written by each category's content through setCategoryRefreshing, keyed by
    // category value.
    val categoryRefreshingStates = remember { mutableStateMapOf<String, Boolean>() }
    val isCurrentCategoryRefreshing = currentCategoryValue?.let { categoryRefreshingStates[it] == true } == true
    // When the category list changes, drops entries whose key left the list; filterNot copies the
    // keys into a list first, so removing from the maps while iterating is fine. Only keys found
    // in visitedCategories are checked.
    LaunchedEffect(visibleCategories) {
        val validCategories = visibleCategories.mapTo(mutableSetOf()) { it.value }
        visitedCategories.keys
            .filterNot(validCategories::contains)
            .forEach { category ->
                visitedCategories.remove(category)
                categoryRefreshingStates.remove(category)
            }
    }
    // Runs again on every page change, so returning to a category reports it visible again and
    // calls onCategoryVisible each time.
    LaunchedEffect(isPageActive, currentCategoryValue) {
        if (isPageActive) {
            currentCategoryValue?.let { category ->
                visitedCategories[category] = true
                onCategoryVisible(category)
            }
        }
    }
    // Tracks a pull refresh through its steps: pull on A sets pullRefreshingCategory=A; content
    // reports loading true and observed becomes true; content reports false and both are cleared.
    // Moving to another page clears it at once. Because any key change cancels and restarts this
    // effect, a pending delay is dropped.
    LaunchedEffect(currentCategoryValue, isCurrentCategoryRefreshing, pullRefreshingCategory) {
        if (pullRefreshingCategory != currentCategoryValue) {
            pullRefreshingCategory = null
            pullRefreshObservedLoading = false
            return@LaunchedEffect
        }
        if (isCurrentCategoryRefreshing) {
            pullRefreshObservedLoading = true
            return@LaunchedEffect
        }
        if (pullRefreshObservedLoading) {
            pullRefreshingCategory = null
            pullRefreshObservedLoading = false
            return@LaunchedEffect
        }
        if (pullRefreshingCategory != null) {
            // If the content never reports loading within 500 ms, the indicator is cleared so it
            // does not spin forever.
            delay(500L)
            if (
                pullRefreshingCategory == currentCategoryValue &&
                !isCurrentCategoryRefreshing &&
                !pullRefreshObservedLoading
            ) {
                pullRefreshingCategory = null
            }
        }
    }
    // 只认当前页发起的刷新，滑到其他分类后不能继续显示别人的进度。
    val isRefreshing = pullRefreshingCategory == currentCategoryValue

    // The pull gesture is attached to the whole box and is off when there is no current category;
    // onRefresh ignores a pull while the current content already reports loading.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg1)
            .pullToRefresh(
                isRefreshing = isRefreshing,
                state = pullRefreshState,
                enabled = currentCategoryValue != null,
                threshold = pullRefreshThreshold,
                onRefresh = {
                    val category = currentCategoryValue ?: return@pullToRefresh
                    if (isCurrentCategoryRefreshing) return@pullToRefresh
                    pullRefreshingCategory = category
                    pullRefreshObservedLoading = false
                    onRefreshCategory(category)
                }
            )
    ) {
        // Pager 高度为容器高度减去 Tab 实测高度，至少 1dp。
        val pagerHeight = (maxHeight - with(density) { categoryTabsHeightPx.toDp() })
            .coerceAtLeast(1.dp)
        // The extra nestedScroll sits outside verticalScroll, so its connection is above the root
        // scroll in the nested-scroll chain and sees deltas that reach the root.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .pullRefreshContentOffset(pullRefreshState, isRefreshing)
                .then(
                    if (additionalNestedScrollConnection != null) {
                        Modifier.nestedScroll(additionalNestedScrollConnection)
                    } else {
                        Modifier
                    }
                )
                .verticalScroll(rootScrollState)
        ) {
            // Caller content receives rootScrollState, for example to build
            // rememberVerticalScrollLinkConnection(parentState) for its own scrollable parts.
            contentBeforeTabs(rootScrollState)

            // A transparent 16dp divider used only as vertical spacing above the tabs.
            HorizontalDivider(
                modifier = Modifier.height(16.dp),
                color = Color.Transparent
            )

            // Tapping the tab that is already selected calls onRefreshCategory without setting
            // pullRefreshingCategory, so no pull indicator appears; any other tab jumps to its
            // page without animation.
            CategoryTabs(
                cats = visibleCategories,
                selectedCatIndex = pagerState.currentPage,
                onCatClick = { index ->
                    if (index == pagerState.currentPage) {
                        visibleCategories.getOrNull(index)?.let { category ->
                            onRefreshCategory(category.value)
                        }
                    } else {
                        coroutineScope.launch { pagerState.scrollToPage(index) }
                    }
                },
                modifier = Modifier.onSizeChanged { size ->
                    if (categoryTabsHeightPx != size.height) {
                        // Writing only on change avoids needless state writes; a new height
                        // changes pagerHeight, for example a 800dp box with 48dp tabs gives 752dp,
                        // and before the tabs are measured the pager takes the full 800dp.
                        categoryTabsHeightPx = size.height
                    }
                }
            )

            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(pagerHeight)
            ) { pageIndex ->
                val category = visibleCategories[pageIndex]
                val isCurrentPage = pageIndex == pagerState.currentPage
                // The current page always gets real content, even before the visit effect has
                // marked it, while neighbouring pages the pager composes early stay as
                // placeholders until visited.
                if (!isCurrentPage && visitedCategories[category.value] != true) {
                    LazyCategoryLoadingState(
                        message = loadingMessage,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    // Content receives the shared rootScrollState so its list can link to it
                    // through rememberVerticalScrollLinkConnection(parent, child), plus a setter
                    // that writes into categoryRefreshingStates.
                    categoryContent(
                        category,
                        rootScrollState,
                        { categoryValue, isRefreshing ->
                            categoryRefreshingStates[categoryValue] = isRefreshing
                        },
                        Modifier.fillMaxSize()
                    )
                }
            }
        }
        // Declared after the Column in the same box, so it is drawn over the content at the top
        // center.
        PullRefreshHeader(
            state = pullRefreshState,
            isRefreshing = isRefreshing,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * 未访问过的非当前分类页的轻量占位。
 */
@Composable
private fun LazyCategoryLoadingState(
    message: String,
    modifier: Modifier = Modifier
) {
    // A transparent background lets the page's own background show behind this placeholder.
    FirstLoadingContent(
        contentDescription = message,
        modifier = modifier.padding(horizontal = screenHorizontalPadding),
        backgroundColor = androidx.compose.ui.graphics.Color.Transparent
    )
}

/**
 * 页面加载中或未激活时的整页加载态。
 */
@Composable
private fun SubPageLoadingState(
    message: String,
    modifier: Modifier = Modifier
) {
    FirstLoadingContent(
        contentDescription = message,
        modifier = modifier
    )
}

/**
 * 整页错误态，带重试按钮。
 */
@Composable
private fun SubPageErrorState(
    message: String,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg1)
            .padding(horizontal = screenHorizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = message,
            color = SecondaryTextColor(),
            fontSize = 13.sp
        )
        // Paired with indication = null below, so tapping retry shows no ripple.
        val retryInteractionSource = remember { MutableInteractionSource() }
        // The 999dp corner radius clips to a pill shape, and the padding applied after clickable
        // lies inside the clickable area, which widens the tap target.
        Text(
            text = stringResource(R.string.watchlist_retry),
            modifier = Modifier
                .padding(top = 12.dp)
                .clip(RoundedCornerShape(999.dp))
                .clickable(
                    interactionSource = retryInteractionSource,
                    indication = null,
                    onClick = onRetryClick
                )
                .padding(horizontal = 18.dp, vertical = 8.dp),
            color = DalvovexColor.colors.tx1,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * 纵向滚动联动：向上推（available.y < 0）时先由父级滚动消费；
 * 向下拉时仅在子列表已回到顶部且父级还能回滚时，才由父级消费。
 */
@Composable
fun rememberVerticalScrollLinkConnection(
    parentState: ScrollState,
    childState: LazyListState
): NestedScrollConnection {
    // Keyed on both states, so a new connection is built when either state object changes.
    return remember(parentState, childState) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val deltaY = available.y
                if (abs(deltaY) < MinNestedScrollDelta) return Offset.Zero
                // Upward example: deltaY = -30 with 20 px of parent scroll left, so
                // dispatchRawDelta(30) moves the parent 20 and returns 20; the result Offset(0,
                // -20) leaves -10 for the child list. This applies to drags and flings alike,
                // since source is not checked.
                val canConsume = if (deltaY < 0f) {
                    parentState.canScrollForward
                } else {
                    // Downward deltas go to the parent only after the child list is back at its
                    // top and the parent can still scroll back; until then the child scrolls its
                    // own list.
                    deltaY > 0f && !childState.canScrollBackward && parentState.canScrollBackward
                }
                if (!canConsume) return Offset.Zero
                val consumedDelta = parentState.dispatchRawDelta(-deltaY)
                // Consumption under the threshold is reported as zero, so near-zero movement is
                // left to the child.
                return if (abs(consumedDelta) < MinNestedScrollDelta) Offset.Zero else Offset(0f, -consumedDelta)
            }
        }
    }
}

/**
 * 给 StickyHeaderPage 顶部自定义内容使用的纵向滚动连接器：
 * 向上推时先由 rootScrollState 消费，子内容回滚后剩余的位移再交给 rootScrollState 回滚。
 */
@Composable
fun rememberVerticalScrollLinkConnection(
    parentState: ScrollState
): NestedScrollConnection {
    return remember(parentState) {
        object : NestedScrollConnection {
            /**
             * Only upward deltas are taken before the child; downward ones are left for
             * onPostScroll, so inner content scrolls back first.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // 向上推 (available.y < 0)，先由顶层消费，剩余给内部内容
                if (available.y >= 0f || abs(available.y) < MinNestedScrollDelta) return Offset.Zero
                if (!parentState.canScrollForward) return Offset.Zero
                val consumed = parentState.dispatchRawDelta(-available.y)
                return if (abs(consumed) < MinNestedScrollDelta) Offset.Zero else Offset(0f, -consumed)
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // 向下回滚 (剩余位移 > 0)
                val remainingY = available.y
                // Example: after the child is back at its top it leaves available.y = +40, so
                // dispatchRawDelta(-40) scrolls the root back by up to 40 px and reports what it
                // used.
                if (remainingY <= 0f || abs(remainingY) < MinNestedScrollDelta) return Offset.Zero
                if (!parentState.canScrollBackward) return Offset.Zero
                val consumedDelta = parentState.dispatchRawDelta(-remainingY)
                return if (abs(consumedDelta) < MinNestedScrollDelta) Offset.Zero else Offset(0f, -consumedDelta)
            }
        }
    }
}

/**
 * Pixel threshold shared by both connections; any delta or consumption below it counts as none.
 */
private const val MinNestedScrollDelta = 0.5f
