/*
 * Composable page shells that turn a view-model contract's state flows into one screen that shows
 * loading, error, empty or list content, with optional pull-to-refresh. Each public entry point
 * collects its contract's flows, starts the first load in an effect keyed on the contract, and
 * enables pull refresh only once content is present. It then draws its content through
 * DalvoVexPullRefreshWrapper, which hands back the modifier the content must use. The paged
 * variants also watch the scroll position through isNearListEnd and call loadMore when the list
 * nears its end, unless a load is running, has failed, or everything is loaded. Skeleton variants
 * place a header and sticky items above the container items, which containerItems builds from the
 * container state together with the load-more footer.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.core.viewmodel.ListContract
import com.dalvovex.wufang.core.viewmodel.PageContentContract
import com.dalvovex.wufang.core.viewmodel.PageListContract
import com.dalvovex.wufang.data.bean.UiState

/**
 * Pull-refresh + loading / error / empty shell aligned with [StateViewConfig] for list pages.
 */
@Composable
fun <L> DalvoVexRefreshListPage(
    contract: ListContract<L>,
    modifier: Modifier = Modifier,
    enablePullRefresh: Boolean = true,
    stateConfig: StateViewConfig = StateViewConfigDefaults.defaultConfig(
        backgroundColor = DalvovexColor.colors.bg1,
        verticalBias = StateViewVerticalBias.GoldenThird,
    ),
    listState: LazyListState = rememberLazyListState(),
    listItems: LazyListScope.(L) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values stop updating in the background and catch up when the screen returns.
    val listUiState by contract.listUiState.collectAsStateWithLifecycle()
    val isRefreshing by contract.isRefreshing.collectAsStateWithLifecycle()
    val loadMoreState by contract.loadMoreState.collectAsStateWithLifecycle()

    // Keyed on the contract, so retryList runs once when first composed and again only if a
    // different contract instance is passed; recomposition does not reload.
    LaunchedEffect(contract) {
        contract.retryList()
    }

    // listData is null for Loading and Error, so pull refresh is off on the loading, error and
    // empty screens, and only the error view's retry button can reload there.
    val listData = (listUiState as? UiState.Success)?.data
    val hasContentForPullRefresh =
        listData != null && !contract.isEmpty(listData)

    // hasContentForPullRefresh is a plain Boolean captured by the lambda, so it must be a remember
    // key; listState.layoutInfo and loadMoreState are snapshot reads, so derivedStateOf
    // re-evaluates on every scroll but only reports a change when the Boolean result flips.
    val shouldAutoLoadMore by remember(listState, hasContentForPullRefresh, loadMoreState) {
        derivedStateOf {
            hasContentForPullRefresh &&
                loadMoreState !is LoadMoreState.Loading &&
                loadMoreState !is LoadMoreState.Failed &&
                loadMoreState !is LoadMoreState.AllLoaded &&
                listState.isNearListEnd()
        }
    }

    // The effect restarts only when shouldAutoLoadMore changes, so loadMore is called on each
    // false-to-true edge. If the contract leaves loadMoreState unchanged and the user stays at the
    // end, no second call happens until the value drops back to false and rises again.
    LaunchedEffect(shouldAutoLoadMore) {
        if (shouldAutoLoadMore) {
            contract.loadMore()
        }
    }

    // Color.Unspecified means the config sets no background, so the theme's bg1 is used; the same
    // fallback is repeated in each composable below.
    val backgroundColor = if (stateConfig.backgroundColor != Color.Unspecified) {
        stateConfig.backgroundColor
    } else {
        DalvovexColor.colors.bg1
    }

    // The gesture is gated on non-empty success data, while the loading, error and empty branches
    // below fill the whole area with contentMod.fillMaxSize().
    DalvoVexPullRefreshWrapper(
        enablePullRefresh = enablePullRefresh,
        isRefreshing = isRefreshing,
        enabled = hasContentForPullRefresh,
        onRefresh = contract::refresh,
        modifier = modifier,
    ) { contentMod ->
        when (val state = listUiState) {
            is UiState.Loading -> StateConfigLoadingContent(
                loadingMessage = stateConfig.loadingMessage,
                modifier = contentMod.fillMaxSize(),
                backgroundColor = backgroundColor,
                verticalBias = stateConfig.verticalBias,
                topPadding = stateConfig.topPadding,
            )

            is UiState.Error -> StateConfigErrorContent(
                errorText = state.errorMessage?.asString() ?: stateConfig.defaultErrorMessage,
                onRetry = contract::retryList,
                modifier = contentMod.fillMaxSize(),
                config = stateConfig,
                backgroundColor = backgroundColor,
                verticalBias = stateConfig.verticalBias,
                topPadding = stateConfig.topPadding,
            )

            is UiState.Success -> {
                val data = state.data
                // contract.isEmpty decides between the empty view and the list, using the same
                // test that disables pull refresh above.
                if (contract.isEmpty(data)) {
                    StateConfigEmptyContent(
                        config = stateConfig,
                        modifier = contentMod.fillMaxSize(),
                        backgroundColor = backgroundColor,
                        verticalBias = stateConfig.verticalBias,
                        topPadding = stateConfig.topPadding,
                    )
                } else {
                    // Using the caller's listState keeps the scroll position across recompositions
                    // and lets isNearListEnd above read the layout of this exact list.
                    LazyColumn(
                        modifier = contentMod
                            .fillMaxSize()
                            .background(backgroundColor),
                        state = listState,
                    ) {
                        listItems(data)
                        val footerState = loadMoreState
                        // Only Collection data has a size here; any other type gives 0, which is
                        // outside 1..5, so for such data the AllLoaded footer is always shown.
                        // Example: a list of 4 items with AllLoaded shows no footer, while 6 items
                        // do show it.
                        val listSize = when (data) {
                            is Collection<*> -> data.size
                            else -> 0
                        }
                        // The "all loaded" footer is hidden for short lists (1..5 items)
                        if (footerState != null &&
                            !(footerState == LoadMoreState.AllLoaded && listSize in 1..5)
                        ) {
                            // The fixed key keeps the footer's item identity stable while the
                            // items above it change between pages.
                            item(
                                key = "list_load_more_footer",
                                contentType = "list_load_more_footer",
                            ) {
                                // ContainerFooter draws nothing for LoadMoreState.Success, but its
                                // vertical padding still leaves a 32dp blank row at the end of the
                                // list.
                                ContainerFooter(
                                    state = footerState,
                                    onRetryClick = contract::loadMore,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** 距离底部距离触发分页的 item 数量 */
const val PrefetchItemCount = 4

/**
 * True when the last visible item lies within PrefetchItemCount items of the end, and only for
 * lists of at least 6 items. Example: with 20 items the threshold is index 16, so a last visible
 * index of 16 gives true and 15 gives false; with 5 items it is always false. With no visible
 * items, lastOrNull is null and the comparison with true fails. The count covers every LazyColumn
 * item, including headers, sticky items and footers. coerceAtLeast(1) keeps the last item as a
 * trigger even if the constant were set to 0 or below.
 */
fun LazyListState.isNearListEnd(): Boolean {
    val layoutInfo = layoutInfo
    val total = layoutInfo.totalItemsCount
    return total >= 6 && layoutInfo.visibleItemsInfo.lastOrNull()?.let { lastVisible ->
        lastVisible.index >= total - PrefetchItemCount.coerceAtLeast(1)
    } == true
}

/**
 * 通用页面内容组件
 * 
 * 统一处理Loading、Error、Empty状态，支持下拉刷新
 * 
 * @param contract 页面内容契约
 * @param enablePullRefresh 是否启用下拉刷新，默认true
 * @param hasPageSkeleton 是否有骨架屏，true时使用PageSkeleton渲染，false时直接渲染container组件
 * @param stateConfig 状态配置，控制Loading/Error/Empty的文字、按钮与布局
 * @param listState 列表滚动状态
 * @param header 页面头部组件（使用PageSkeleton时传入），默认为空
 * @param sticky Sticky header组件（使用PageSkeleton时传入），默认为空
 * @param container 容器内容渲染
 */
@Composable
fun <T, C> DalvoVexPageContent(
    contract: PageContentContract<T, C>,
    modifier: Modifier = Modifier,
    enablePullRefresh: Boolean = true,
    hasPageSkeleton: Boolean = true,
    stateConfig: StateViewConfig = StateViewConfigDefaults.defaultConfig(
        verticalBias = StateViewVerticalBias.GoldenThird,
    ),
    listState: LazyListState = rememberLazyListState(),
    header: @Composable (T) -> Unit = {},
    sticky: LazyListScope.(T) -> Unit = {},
    container: LazyListScope.(C) -> Unit,
) {
    val pageUiState by contract.pageUiState.collectAsStateWithLifecycle()
    val containerUiState by contract.containerUiState.collectAsStateWithLifecycle()
    val isRefreshing by contract.isRefreshing.collectAsStateWithLifecycle()

    // 初始加载
    LaunchedEffect(contract) {
        // The flag picks the first load: the page request with a skeleton, otherwise the container
        // request. hasPageSkeleton is not an effect key, so changing it later starts no new load.
        if (hasPageSkeleton) {
            contract.retryPage()
        } else {
            contract.retryContainer()
        }
    }
    
    // 判断是否有内容用于下拉刷新
    val hasContentForPullRefresh = if (hasPageSkeleton) {
        // With a skeleton, pull refresh is enabled as soon as the page succeeds, even while the
        // container is loading, empty or failed. Without one, any successful non-null container
        // enables it, including data that isContainerEmpty reports as empty.
        pageUiState is UiState.Success
    } else {
        (containerUiState as? UiState.Success).let { it?.data != null }
    }
    
    val backgroundColor = if (stateConfig.backgroundColor != Color.Unspecified) {
        stateConfig.backgroundColor
    } else {
        DalvovexColor.colors.bg1
    }

    DalvoVexPullRefreshWrapper(
        enablePullRefresh = enablePullRefresh,
        isRefreshing = isRefreshing,
        enabled = hasContentForPullRefresh,
        onRefresh = contract::refresh,
        modifier = modifier,
    ) { contentModifier ->
        if (hasPageSkeleton) {
        // With a skeleton, only the page state can replace the whole screen; container loading,
        // error and empty states are drawn as items inside the list by containerItems.
        when (val state = pageUiState) {
            is UiState.Loading -> {
                StateConfigLoadingContent(
                    loadingMessage = stateConfig.loadingMessage,
                    modifier = contentModifier.fillMaxSize(),
                    backgroundColor = backgroundColor,
                    verticalBias = stateConfig.verticalBias,
                    topPadding = stateConfig.topPadding,
                )
            }

            is UiState.Error -> {
                StateConfigErrorContent(
                    errorText = state.errorMessage?.asString() ?: stateConfig.defaultErrorMessage,
                    onRetry = contract::retryPage,
                    modifier = contentModifier.fillMaxSize(),
                    config = stateConfig,
                    backgroundColor = backgroundColor,
                    verticalBias = stateConfig.verticalBias,
                    topPadding = stateConfig.topPadding,
                )
            }

            is UiState.Success -> {
                    // The non-paged skeleton path passes no load-more state, so no footer is ever
                    // drawn.
                    SkeletonContent(
                    pageData = state.data,
                    header = header,
                    sticky = sticky,
                    containerUiState = containerUiState,
                    stateConfig = stateConfig,
                    listState = listState,
                    onRetryContainer = contract::retryContainer,
                    isContainerEmpty = contract::isContainerEmpty,
                    container = container,
                    modifier = contentModifier,
                )
            }
        }
        } else {
            // Without a skeleton there is no header, and the container state alone drives the
            // list, including its full-height state views.
            ContainerOnlyContent(
                containerUiState = containerUiState,
                stateConfig = stateConfig,
                listState = listState,
                onRetryContainer = contract::retryContainer,
                isContainerEmpty = contract::isContainerEmpty,
                container = container,
                modifier = contentModifier,
            )
        }
    }
}

/**
 * 带分页加载功能的页面内容组件
 * 
 * 在 DalvoVexPageContent 基础上增加分页加载功能，支持：
 * - 下拉刷新
 * - 触底自动分页
 * - 加载更多状态显示
 * 
 * @param contract 分页列表内容契约
 * @param enablePullRefresh 是否启用下拉刷新，默认true
 * @param hasPageSkeleton 是否有骨架屏，true时使用PageSkeleton渲染，false时直接渲染container组件
 * @param stateConfig 状态配置，控制Loading/Error/Empty的文字、按钮与布局
 * @param listState 列表滚动状态
 * @param header 页面头部组件（使用PageSkeleton时传入），默认为空
 * @param sticky Sticky header组件（使用PageSkeleton时传入），默认为空
 * @param container 容器内容渲染
 */
@Composable
fun <T, C> DalvoVexPageList(
    contract: PageListContract<T, C>,
    modifier: Modifier = Modifier,
    enablePullRefresh: Boolean = true,
    hasPageSkeleton: Boolean = true,
    stateConfig: StateViewConfig = StateViewConfigDefaults.defaultConfig(
        verticalBias = StateViewVerticalBias.GoldenThird,
    ),
    listState: LazyListState = rememberLazyListState(),
    header: @Composable (T) -> Unit = {},
    sticky: LazyListScope.(T) -> Unit = {},
    container: LazyListScope.(C) -> Unit,
) {
    val pageUiState by contract.pageUiState.collectAsStateWithLifecycle()
    val containerUiState by contract.containerUiState.collectAsStateWithLifecycle()
    val isRefreshing by contract.isRefreshing.collectAsStateWithLifecycle()
    val loadMoreState by contract.loadMoreState.collectAsStateWithLifecycle()

    // 初始加载
    LaunchedEffect(contract) {
        if (hasPageSkeleton) {
            contract.retryPage()
        } else {
            contract.retryContainer()
        }
    }
    
    // 判断是否有内容用于下拉刷新
    val hasContentForPullRefresh = if (hasPageSkeleton) {
        pageUiState is UiState.Success
    } else {
        (containerUiState as? UiState.Success).let { it?.data != null }
    }

    // 判断容器是否有数据用于触发分页
    val containerData = (containerUiState as? UiState.Success)?.data
    // Unlike the pull-refresh check above, paging also requires the container to be non-empty, so
    // an empty result never triggers loadMore.
    val hasContainerData = containerData != null && !contract.isContainerEmpty(containerData)

    // 触底监听（加载中/错误/全部加载完不触发自动分页）
    val shouldAutoLoadMore by remember(listState, hasContainerData, loadMoreState) {
        derivedStateOf {
            hasContainerData &&
                loadMoreState !is LoadMoreState.Loading &&
                loadMoreState !is LoadMoreState.Failed &&
                loadMoreState !is LoadMoreState.AllLoaded &&
                listState.isNearListEnd()
        }
    }

    // 自动触发分页
    LaunchedEffect(shouldAutoLoadMore) {
        // Runs only on a false-to-true change of shouldAutoLoadMore, so one trip into the end zone
        // gives one loadMore call.
        if (shouldAutoLoadMore) {
            contract.loadMore()
        }
    }
    
    val backgroundColor = if (stateConfig.backgroundColor != Color.Unspecified) {
        stateConfig.backgroundColor
    } else {
        DalvovexColor.colors.bg1
    }

    DalvoVexPullRefreshWrapper(
        enablePullRefresh = enablePullRefresh,
        isRefreshing = isRefreshing,
        enabled = hasContentForPullRefresh,
        onRefresh = contract::refresh,
        modifier = modifier,
    ) { contentModifier ->
        if (hasPageSkeleton) {
        when (val state = pageUiState) {
            is UiState.Loading -> {
                StateConfigLoadingContent(
                    loadingMessage = stateConfig.loadingMessage,
                    modifier = contentModifier.fillMaxSize(),
                    backgroundColor = backgroundColor,
                    verticalBias = stateConfig.verticalBias,
                    topPadding = stateConfig.topPadding,
                )
            }

            is UiState.Error -> {
                StateConfigErrorContent(
                    errorText = state.errorMessage?.asString() ?: stateConfig.defaultErrorMessage,
                    onRetry = contract::retryPage,
                    modifier = contentModifier.fillMaxSize(),
                    config = stateConfig,
                    backgroundColor = backgroundColor,
                    verticalBias = stateConfig.verticalBias,
                    topPadding = stateConfig.topPadding,
                )
            }

            is UiState.Success -> {
                // In this path the header item and sticky items count toward the item total in
                // isNearListEnd, so paging triggers relative to the full list and not just the
                // container items.
                SkeletonListContent(
                    pageData = state.data,
                    header = header,
                    sticky = sticky,
                    containerUiState = containerUiState,
                    loadMoreState = loadMoreState,
                    stateConfig = stateConfig,
                    listState = listState,
                    onRetryContainer = contract::retryContainer,
                    onLoadMore = contract::loadMore,
                    isContainerEmpty = contract::isContainerEmpty,
                    container = container,
                    modifier = contentModifier,
                )
            }
        }
        } else {
            ContainerOnlyListContent(
                containerUiState = containerUiState,
                loadMoreState = loadMoreState,
                stateConfig = stateConfig,
                listState = listState,
                onRetryContainer = contract::retryContainer,
                onLoadMore = contract::loadMore,
                isContainerEmpty = contract::isContainerEmpty,
                container = container,
                modifier = contentModifier,
            )
        }
    }
}

/**
 * Page数据骨架屏内容（无 loadMoreState）
 */
@Composable
private fun <T, C> SkeletonContent(
    pageData: T,
    header: @Composable (T) -> Unit,
    sticky: LazyListScope.(T) -> Unit,
    containerUiState: UiState<C>,
    stateConfig: StateViewConfig,
    listState: LazyListState,
    onRetryContainer: () -> Unit,
    isContainerEmpty: (C) -> Boolean,
    container: LazyListScope.(C) -> Unit,
    modifier: Modifier,
) {
    val backgroundColor = if (stateConfig.backgroundColor != Color.Unspecified) {
        stateConfig.backgroundColor
    } else {
        DalvovexColor.colors.bg1
    }

    // The header goes in as a lazy item, so it scrolls away with the content rather than staying
    // fixed above the list.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        state = listState,
    ) {
        // A fixed key keeps the header's item identity separate from the container items that
        // change between states.
        item(
            key = "page_header",
            contentType = "page_header",
        ) { header(pageData) }
        // sticky runs in the LazyListScope, so it can add any number of items, sticky headers
        // included, between the header and the container items.
        sticky(pageData)

        // A null loadMoreState and a no-op onLoadMore mean containerItems adds no footer here.
        containerItems(
            containerUiState = containerUiState,
            loadMoreState = null,
            stateConfig = stateConfig,
            backgroundColor = backgroundColor,
            onRetryContainer = onRetryContainer,
            onLoadMore = {},
            isContainerEmpty = isContainerEmpty,
            container = container,
        )
    }
}

/**
 * Page数据骨架屏内容（带 loadMoreState）
 */
@Composable
private fun <T, C> SkeletonListContent(
    pageData: T,
    header: @Composable (T) -> Unit,
    sticky: LazyListScope.(T) -> Unit,
    containerUiState: UiState<C>,
    loadMoreState: LoadMoreState?,
    stateConfig: StateViewConfig,
    listState: LazyListState,
    onRetryContainer: () -> Unit,
    onLoadMore: () -> Unit,
    isContainerEmpty: (C) -> Boolean,
    container: LazyListScope.(C) -> Unit,
    modifier: Modifier,
) {
    val backgroundColor = if (stateConfig.backgroundColor != Color.Unspecified) {
        stateConfig.backgroundColor
    } else {
        DalvovexColor.colors.bg1
    }

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        state = listState,
    ) {
        item(
            key = "page_header",
            contentType = "page_header",
        ) { header(pageData) }
        sticky(pageData)

        // The paged variant forwards the real loadMoreState and loadMore, so a footer and its
        // retry appear after the container items.
        containerItems(
            containerUiState = containerUiState,
            loadMoreState = loadMoreState,
            stateConfig = stateConfig,
            backgroundColor = backgroundColor,
            onRetryContainer = onRetryContainer,
            onLoadMore = onLoadMore,
            isContainerEmpty = isContainerEmpty,
            container = container,
        )
    }
}

/**
 * 仅容器内容组件（无骨架屏）
 */
@Composable
private fun <C> ContainerOnlyContent(
    containerUiState: UiState<C>,
    stateConfig: StateViewConfig,
    listState: LazyListState,
    onRetryContainer: () -> Unit,
    isContainerEmpty: (C) -> Boolean,
    container: LazyListScope.(C) -> Unit,
    modifier: Modifier,
) {
    val backgroundColor = if (stateConfig.backgroundColor != Color.Unspecified) {
        stateConfig.backgroundColor
    } else {
        DalvovexColor.colors.bg1
    }

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        state = listState,
    ) {
        // Same as SkeletonContent without the header and sticky items: container items only, with
        // no footer.
        containerItems(
            containerUiState = containerUiState,
            loadMoreState = null,
            stateConfig = stateConfig,
            backgroundColor = backgroundColor,
            onRetryContainer = onRetryContainer,
            onLoadMore = {},
            isContainerEmpty = isContainerEmpty,
            container = container,
        )
    }
}

/**
 * 仅容器内容组件（带分页，无骨架屏）
 */
@Composable
private fun <C> ContainerOnlyListContent(
    containerUiState: UiState<C>,
    loadMoreState: LoadMoreState?,
    stateConfig: StateViewConfig,
    listState: LazyListState,
    onRetryContainer: () -> Unit,
    onLoadMore: () -> Unit,
    isContainerEmpty: (C) -> Boolean,
    container: LazyListScope.(C) -> Unit,
    modifier: Modifier,
) {
    val backgroundColor = if (stateConfig.backgroundColor != Color.Unspecified) {
        stateConfig.backgroundColor
    } else {
        DalvovexColor.colors.bg1
    }

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        state = listState,
    ) {
        // Forwards the paging state and callback, so the footer logic in containerItems applies to
        // container-only pages.
        containerItems(
            containerUiState = containerUiState,
            loadMoreState = loadMoreState,
            stateConfig = stateConfig,
            backgroundColor = backgroundColor,
            onRetryContainer = onRetryContainer,
            onLoadMore = onLoadMore,
            isContainerEmpty = isContainerEmpty,
            container = container,
        )
    }
}

/**
 * 容器内容项生成
 */
private fun <C> LazyListScope.containerItems(
    containerUiState: UiState<C>,
    loadMoreState: LoadMoreState?,
    stateConfig: StateViewConfig,
    backgroundColor: Color,
    onRetryContainer: () -> Unit,
    onLoadMore: () -> Unit,
    isContainerEmpty: (C) -> Boolean,
    container: LazyListScope.(C) -> Unit,
) {
    // Loading, Error and empty Success each add exactly one item; fillParentMaxHeight(1f) makes it
    // as tall as the LazyColumn viewport, so under a header the state view reaches below the
    // visible area and the list scrolls.
    when (containerUiState) {
        is UiState.Loading -> {
            item(
                key = "container_loading",
                contentType = "container_loading",
            ) {
                StateConfigLoadingContent(
                    loadingMessage = stateConfig.loadingMessage,
                    modifier = Modifier.fillParentMaxHeight(1f),
                    backgroundColor = backgroundColor,
                    verticalBias = stateConfig.verticalBias,
                    topPadding = stateConfig.topPadding,
                )
            }
        }

        is UiState.Error -> {
            item(
                key = "container_error",
                contentType = "container_error",
            ) {
                // A missing message, or a null errorMessage, falls back to the config's default
                // error text.
                StateConfigErrorContent(
                    errorText = containerUiState.errorMessage?.asString()
                        ?: stateConfig.defaultErrorMessage,
                    onRetry = onRetryContainer,
                    modifier = Modifier.fillParentMaxHeight(1f),
                    config = stateConfig,
                    backgroundColor = backgroundColor,
                    verticalBias = stateConfig.verticalBias,
                    topPadding = stateConfig.topPadding,
                )
            }
        }

        is UiState.Success -> {
            val containerData = containerUiState.data
            if (isContainerEmpty(containerData)) {
                item(
                    key = "container_empty",
                    contentType = "container_empty",
                ) {
                    StateConfigEmptyContent(
                        config = stateConfig,
                        modifier = Modifier.fillParentMaxHeight(1f),
                        backgroundColor = backgroundColor,
                        verticalBias = stateConfig.verticalBias,
                        topPadding = stateConfig.topPadding,
                    )
                }
            } else {
                // The caller's container lambda adds its own items; footer and spacer are added
                // only after them, so they stay at the end.
                container(containerData)

                // Same size rule as in DalvoVexRefreshListPage: non-Collection data counts as 0,
                // so the short-list hiding of the AllLoaded footer never applies to it.
                val listSize = when (containerData) {
                    is Collection<*> -> containerData.size
                    else -> 0
                }
                // The "all loaded" footer is hidden for short lists (1..5 items)
                if (loadMoreState != null &&
                    !(loadMoreState == LoadMoreState.AllLoaded && listSize in 1..5)
                ) {
                    // A null loadMoreState, as passed by the non-paged paths, skips the footer
                    // entirely.
                    item(
                        key = "container_load_more_footer",
                        contentType = "container_load_more_footer",
                    ) {
                        ContainerFooter(
                            state = loadMoreState,
                            onRetryClick = onLoadMore,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }

                // This adds a zero-height item only when the bias is TopWithPadding and the
                // container has 1 to 3 items. It takes no visible space but is one more item in
                // the layout, so it counts in totalItemsCount read by isNearListEnd.
                if (stateConfig.verticalBias == StateViewVerticalBias.TopWithPadding &&
                    listSize in 1..3
                ) {
                    item(
                        key = "container_anti_rebound_spacer",
                        contentType = "container_anti_rebound_spacer",
                    ) {
                        Spacer(modifier = Modifier.height(0.dp))
                    }
                }
            }
        }
    }
}

/**
 * 下拉刷新包装组件
 */
@Composable
private fun DalvoVexPullRefreshWrapper(
    enablePullRefresh: Boolean,
    isRefreshing: Boolean,
    enabled: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (Modifier) -> Unit,
) {
    // With pull refresh off, content gets the caller's modifier directly and no pull state is
    // remembered; toggling the flag changes the composition structure, so the pull state is
    // recreated when it is turned back on.
    if (!enablePullRefresh) {
        content(modifier)
        return
    }

    val pullState = rememberPullToRefreshState()

    // clip(RectangleShape) keeps moved content and the header from drawing outside this box.
    // pullToRefresh takes the nested scroll from the child list; when enabled is false, pulls are
    // ignored, and pullRefreshThreshold sets how far a pull must go to call onRefresh.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RectangleShape)
            .pullToRefresh(
                isRefreshing = isRefreshing,
                state = pullState,
                enabled = enabled,
                threshold = pullRefreshThreshold,
                onRefresh = onRefresh,
            ),
    ) {
        // Content sits in its own box so that the offset modifier driven by pullState and
        // isRefreshing moves only the content and not PullRefreshHeader.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefreshContentOffset(
                    state = pullState,
                    isRefreshing = isRefreshing,
                ),
        ) {
            // Content gets a fresh Modifier.fillMaxSize() because the caller's modifier is already
            // on the outer Box; applying it again would repeat its padding or size.
            content(Modifier.fillMaxSize())
        }

        // Declared after the content box, so the header draws on top of the content, pinned to the
        // top centre.
        PullRefreshHeader(
            state = pullState,
            isRefreshing = isRefreshing,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * 容器底部加载/错误/无更多数据态。
 */
@Composable
fun ContainerFooter(
    state: LoadMoreState,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 16dp vertical padding applies in every state, including Success, where the box has no
    // content.
    Box(
        modifier = modifier.padding(vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        when (state) {
            is LoadMoreState.Loading -> {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = DalvovexColor.colors.text3,
                        strokeWidth = 2.dp,
                    )
                    Text(
                        text = stringResource(R.string.loading),
                        modifier = Modifier.padding(start = 8.dp),
                        color = DalvovexColor.colors.text3,
                        style = DalvovexTypography.mix12R,
                    )
                }
            }

            is LoadMoreState.AllLoaded -> {
                Text(
                    text = stringResource(R.string.load_more_all_loaded),
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.mix12R,
                )
            }

            is LoadMoreState.Failed -> {
                // The interaction source is remembered inside the Failed branch, so it is dropped
                // when the state leaves Failed and created again on the next failure.
                val retryInteractionSource = remember { MutableInteractionSource() }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = stringResource(R.string.load_more_failed),
                        color = DalvovexColor.colors.text3,
                        style = DalvovexTypography.mix12R,
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                    // Only the retry word is clickable; passing null as the indication means no
                    // ripple is drawn on tap.
                    Text(
                        text = stringResource(R.string.action_retry),
                        modifier = Modifier.clickable(retryInteractionSource, null, onClick = onRetryClick),
                        color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.mix12M,
                    )
                }
            }

            is LoadMoreState.Success -> Unit
        }
    }
}
