/*
 * Shows the market sector screen from SectorViewModel state by filling a SubPage with a dashboard
 * header and a tab row above the full sector list. Each retry, visibility and refresh callback
 * first calls the matching view-model loader and then the caller's handler. The selected view type
 * is composable state shared by the switch in the tab row and the list block, so toggling it
 * redraws the list. The dashboard area shows the KPI grid, rotation radar, hot ranking and top
 * boards when dashboard data exists, and a fixed-height loading placeholder while it is still
 * loading.
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.FirstLoadingContent
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.PlateBoardDto
import com.dalvovex.wufang.feature.home.SubPage
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding

private val sampleLiveItems = listOf(
    MarketLiveItem("BTC", "$98,420", "+1.84%", true),
    MarketLiveItem("ETH", "$3,612", "+2.71%", true),
    MarketLiveItem("SOL", "$214.6", "+5.32%", true),
    MarketLiveItem("BNB", "$687.2", "-0.42%", false),
    MarketLiveItem("XRP", "$2.41", "+3.18%", true)
)

private const val SectorFirstPage = 1
private const val SectorPageSize = 20
private const val SectorPrefetchDistance = 4
private const val SectorSuccessStatusCode = 200
/**
 * Height of the placeholder that takes the dashboard's place while the dashboard is still loading.
 */
private val SectorDashboardLoadingHeight = 320.dp

/**
 * The view model comes from Hilt by default, so uiState and the load calls below go to the
 * instance scoped to the current owner unless a caller passes one in.
 */
@Composable
fun MarketSectorPage(
    modifier: Modifier = Modifier,
    isPageActive: Boolean,
    onRetryClick: () -> Unit = {},
    onCategoryVisible: (String) -> Unit = {},
    onRefreshCategory: (String) -> Unit = {},
    onSectorClick: (PlateBoardDto) -> Unit = {},
    onRadarSectorClick: (String) -> Unit = {},
    viewModel: SectorViewModel = hiltViewModel()
){
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Nothing is rendered until the page data has loaded successfully
    val pageState = (uiState as? UiState.Success<SectorPageUiState>)?.data ?: return
    // rememberSaveable keeps the chosen layout across configuration changes, so a rotation does
    // not reset the list to SectorViewType.List.
    var sectorViewType by rememberSaveable { mutableStateOf(SectorViewType.List) }
    // Read here in composable scope because stringResource needs a composition; SubPage shows it
    // as its loading message.
    val loadingLabel = stringResource(R.string.loading)

    // The category content reports refresh state keyed by category.value, so SubPage can track
    // refreshing for that category.
    SubPage(
        uiState = pageState,
        categories = emptyList(),
        onRetryClick = {
            viewModel.loadSectorPage()
            onRetryClick()
        },
        onCategoryVisible = { category ->
            viewModel.ensureSectorList()
            onCategoryVisible(category)
        },
        onRefreshCategory = { category ->
            viewModel.refreshSectorPage()
            onRefreshCategory(category)
        },
        categoryContent = { category, _, parentScrollState, lazyListState, onRefreshStateChange, contentModifier ->
            SectorAllListBlock(
                listState = pageState.sectorList,
                viewType = sectorViewType,
                parentScrollState = parentScrollState,
                lazyListState = lazyListState,
                modifier = contentModifier,
                onRefreshStateChange = { isRefreshing -> onRefreshStateChange(category.value, isRefreshing) },
                onSectorClick = onSectorClick
            )
        },
        modifier = modifier,
        loadingMessage = loadingLabel,
        isPageActive = isPageActive,
        tabsTopSpacing = 0.dp,
        categoryTabs = { _, _, _, tabModifier ->
            Row(
                modifier = tabModifier
                    .fillMaxWidth()
                    .background(DalvovexColor.colors.bg1)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label uses weight SemiBold and the count beside it uses a smaller size, so
                // the two read as heading and note.
                Text(
                    text = stringResource(R.string.market_sector_all),
                    color = DalvovexColor.colors.tx5,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The count comes from getTotalSectorCountText, so this shows the paged total when
                // it is positive and otherwise the KPI value.
                Text(
                    text = stringResource(R.string.market_sector_total_count, getTotalSectorCountText(pageState)),
                    color = DalvovexColor.colors.tx8,
                    fontSize = 10.sp,
                    modifier = Modifier.padding(start = 6.dp)
                )
                // The weighted spacer takes the leftover width and pushes the view switch to the
                // row's end.
                Spacer(modifier = Modifier.weight(1f))
                SectorViewSwitch(
                    selectedViewType = sectorViewType,
                    onViewTypeChanged = { sectorViewType = it }
                )
            }
        },
        contentBeforeTabs = {
            pageState.dashboard?.let { dashboard ->
                dashboard.kpis?.let { kpis -> SectorStatsGrid(dto = kpis) }
                // Radar clicks pass a String to onRadarSectorClick, while the hot ranking and top
                // boards pass a PlateBoardDto to onSectorClick.
                SectorRotationRadar(
                    items = dashboard.rotationRadar,
                    onSectorClick = onRadarSectorClick,
                    modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 14.dp)
                )
                HotSectorRankCard(
                    items = dashboard.hotList,
                    onSectorClick = onSectorClick,
                    modifier = Modifier.padding(horizontal = ScreenHorizontalPadding)
                )
                SectorTopListCard(
                    dto = dashboard.topBoards,
                    onSectorClick = onSectorClick,
                    modifier = Modifier.padding(vertical = 14.dp)
                )
            } ?: run {
                // When the dashboard is null and not loading, nothing is drawn above the tabs.
                if (pageState.isDashboardLoading) {
                    FirstLoadingContent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(SectorDashboardLoadingHeight),
                        backgroundColor = DalvovexColor.colors.bg,
                        contentDescription = stringResource(R.string.loading)
                    )
                }
            }
        }
    )
}

// Prefers the paged total count, falling back to the dashboard KPI value
private fun getTotalSectorCountText(pageState: SectorPageUiState): String {
    // takeIf treats a count of zero as unknown. A total of 57 gives "57". A total of 0 with a KPI
    // sector value of 42 gives the KPI text. If both are missing, the KPI value is formatted by
    // asDisplayText with "--" as its fallback argument.
    return pageState.sectorList.totalCount.takeIf { count -> count > 0 }?.toString()
        ?: pageState.dashboard?.kpis?.sectors?.value.asDisplayText("--")
}
