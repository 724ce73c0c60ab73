package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.dashboard.SelectedDashboardCardHolder
import com.dalvovex.wufang.feature.detail.DetailShareContext
import com.dalvovex.wufang.feature.detail.DetailShareSheet

@Composable
fun <TContent> DashboardDetailTemplate(
    viewModel: BaseDashboardDetailViewModel<TContent>,
    modifier: Modifier = Modifier,
    selectedTab: String? = null,
    onTabSelected: ((String) -> Unit)? = null,
    aboveStatsContent: (LazyListScope.(DashboardPageUiData<TContent>) -> Unit)? = null,
    content: LazyListScope.(DashboardPageUiData<TContent>) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isOverlayLoading by viewModel.isOverlayLoading.collectAsStateWithLifecycle()
    val shareViewModel = hiltViewModel<DashboardDetailShareViewModel>()
    val showShareSheet by shareViewModel.showShareSheet.collectAsStateWithLifecycle()
    val shareConfig by shareViewModel.shareConfig.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    val navController = LocalNavController.current
    // 从当前导航参数中读取卡片 key
    val cardKey = remember(navController) {
        // Read once per navController. If the argument is missing, cardKey is null and the header
        // has no card to show.
        navController.currentBackStackEntry?.arguments?.getString("cardKey")
    }
    val card = remember(cardKey) {
        SelectedDashboardCardHolder.get(cardKey)
    }
    // This is remembered outside DalvoVexPage, so scroll position and collapse state survive UiState
    // changes such as retry. The header and the list share this one state.
    val listState = rememberLazyListState()
    // derivedStateOf 缓存判断结果，仅在结果切换（true ↔ false）时触发重组
    val showCollapsedHeader by remember {
        derivedStateOf {
            // The header collapses once the first item has scrolled off or is offset by more than
            // 80 px. derivedStateOf recomposes only when this boolean flips, not on every scroll
            // pixel.
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 80
        }
    }
    val collapsedTitle = if (showCollapsedHeader) {
        val overview = (uiState as? UiState.Success)?.data?.overview
        // The overview title from a successful load wins over the card title. The header gets null
        // while expanded.
        overview?.title ?: card?.title
    } else {
        null
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .dashboardDetailBackground(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
        ) {
            // 固定标题栏 —— 放在 DalvoVexPage 外面，保证 loading/retry 场景也可见
            DetailHeader(
                collapsedTitle = collapsedTitle,
                card = card,
                showMiniCardOnExpand = showCollapsedHeader,
                onShareClick = { shareViewModel.loadShareConfig() },
            )

            // 只有这里面的内容（stats + content）会跟随 UiState 变换
            DalvoVexPage(
                uiState = uiState,
                onRetry = { viewModel.retry() },
                modifier = Modifier.fillMaxWidth().weight(1f),
                containerColor = Color.Transparent
            ) { data ->
                // 基于 LazyListState 的画点（手动缓存，避免持有 Dp）
                val dotSpacingPx = remember { mutableFloatStateOf(-1f) }
                val overlay = DalvovexColor.getColors()

                // The color is resolved during composition, so the draw lambda only reads a plain
                // value.
                val bgColor = overlay.bg
                LazyColumn(
                    state = listState,
                    modifier = Modifier
                        .fillMaxSize()
                        .drawBehind { drawWavyDotPattern(bgColor, listState, dotSpacingPx) },
                ) {
                    when {
                        // Without an overview the stats are never rendered, even when the list is
                        // not empty.
                        data.overview == null -> {
                            // 没有 overview 的页面：直接渲染 content
                            aboveStatsContent?.invoke(this, data)
                            content(data)
                        }
                        else -> {
                            // overview 卡片：type 8/9 只用 OtherConetent，其余再加 MixedConetent
                            item {
                                val overviewCard = data.overview
                                val cardType = overviewCard?.type
                                // Types 8 and 9 get a padded OtherConetent only. Every other type
                                // gets a fixed 75 dp OtherConetent followed by MixedConetent.
                                if (cardType == 8 || cardType == 9) {
                                    Box(
                                        modifier = Modifier.padding(horizontal = 16.dp),
                                    ) {
                                        OtherConetent(
                                            card = overviewCard,
                                            img = card?.img,
                                            onClick = { },
                                        )
                                    }
                                } else {
                                    Column(modifier = Modifier.fillMaxWidth()) {
                                        OtherConetent(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(75.dp),
                                            card = overviewCard,
                                            img = card?.img,
                                            onClick = { },
                                        )
                                        MixedConetent(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 5.dp),
                                            card = overviewCard,
                                            onClick = { },
                                        )
                                    }
                                }
                            }
                            if (data.stats.isNotEmpty()) {
                                item {
                                    val spec = dashboardStatSpec(data.stats)
                                    // Stats are split into rows of spec.columns, so 5 stats with 2
                                    // columns give rows of 2, 2 and 1. chunked throws if columns
                                    // is not positive.
                                    val statChunks = data.stats.chunked(spec.columns)
                                    Column(
                                        modifier = Modifier.padding(start = 30.dp, top = 10.dp, end = 30.dp),
                                        verticalArrangement = Arrangement.spacedBy(spec.verticalSpacing.dp),
                                    ) {
                                        statChunks.forEachIndexed { rowIndex, rowItems ->
                                            Row(horizontalArrangement = Arrangement.SpaceBetween) {
                                                rowItems.forEach { item ->
                                                    DetailStatCell(
                                                        label = item.label,
                                                        value = item.value.orEmpty(),
                                                        weight = if (spec.fillWidth) 1F else spec.statItemWidth,
                                                        labelMaxLines = spec.labelMaxLines,
                                                    )
                                                }
                                            }
                                            // The rows already sit in a spacedBy column, so this
                                            // spacer adds to that gap. With verticalSpacing 4, two
                                            // rows end up 4 + 5 + 4 = 13 dp apart.
                                            if (rowIndex != statChunks.lastIndex) {
                                                Spacer(modifier = Modifier.height(5.dp))
                                            }
                                        }
                                    }
                                    // This 16 dp gap sits inside the stats item, so it disappears
                                    // when there are no stats.
                                    Spacer(modifier = Modifier.height(16.dp))
                                }
                            }
                            // This runs after the overview and stats, directly before content.
                            aboveStatsContent?.invoke(this, data)
                            content(data)
                        }
                    }
                }
            }
        }

        // Overlay loading mask
        if (isOverlayLoading) {
            // It is drawn after the Column in the Box, so the mask covers both the header and the
            // list.
            DalvoVexLoading()
        }

        val context = LocalContext.current
        // The sheet appears only when the flag is set and a config has been loaded. A share click
        // by itself just requests the config.
        if (showShareSheet && shareConfig != null) {
            DetailShareSheet(
                context = shareConfig!!,
                onShareToTarget = { target, mode, bitmap ->
                    shareFromSheet(context, coroutineScope, shareViewModel, shareConfig, target, mode, bitmap)
                },
                onDismiss = { shareViewModel.dismissShareSheet() },
                canSaveImage = false,
            ) {
                DetailShareContext(
                    shareDto = shareConfig!!,
                )
            }
        }
    }
}
