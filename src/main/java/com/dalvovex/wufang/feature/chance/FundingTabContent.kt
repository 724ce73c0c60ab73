/*
 * Renders the funding tab as a single paged list from FundingViewModel: a scrolling header with
 * stats, a calendar table and hot-entity rows, then a sticky filter/sort bar, then keyed article
 * cards. State arrives through lifecycle-aware collected flows, and every user action is sent back
 * as a view model call rather than changing data locally. Filtering works on a draft: opening the
 * main bottom sheet copies the applied params into fundingFilterState, both sheets edit that
 * draft, and confirm applies it. The second sheet shows whenever filterSubDialog holds a value.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPageList
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.feature.component.DalvoVexSort
import kotlinx.coroutines.launch

@Composable
fun FundingTabContent(
    viewModel: FundingViewModel = hiltViewModel()
) {
    val nav = LocalNavController.current
    val statsFilter by viewModel.fundingStatsFilter.collectAsStateWithLifecycle()
    val overview by viewModel.fundingOverview.collectAsStateWithLifecycle()
    val filterParams by viewModel.filterParams.collectAsStateWithLifecycle()
    val appliedFilters by viewModel.appliedFilterState.collectAsStateWithLifecycle()
    val sortOrder by viewModel.sortOrder.collectAsStateWithLifecycle()
    // Each pair maps a sort key to its localized label for DalvoVexSort; the list is rebuilt on
    // every recomposition because the labels come from stringResource.
    val sortItems = listOf(
        "project_name" to stringResource(R.string.funding_sort_project_name),
        "amount" to stringResource(R.string.funding_sort_amount),
        "valuation" to stringResource(R.string.funding_sort_valuation),
        "published_time" to stringResource(R.string.funding_sort_date)
    )
    // rememberSaveable keeps the hot-entity tab and the sheet's open flag across configuration
    // changes; the index values 0 to 2 must match the branches of the when below.
    var hotTabIndex by rememberSaveable { mutableIntStateOf(0) }
    var showFilterSheet by rememberSaveable { mutableStateOf(false) }
    // Hoisted here so the same state drives DalvoVexPageList and can be scrolled by the view-all
    // button.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    DalvoVexPageList(
        contract = viewModel,
        enablePullRefresh = true,
        listState = listState,
        header = { _ ->
            Column {
                FundingStatsRow(
                    currentFilter = statsFilter,
                    counts = overview.counts,
                    onFilterClick = { viewModel.selectFundingStatsFilter(it) }
                )
                // Because this when is used as a value, it must cover every FundingStatsFilter
                // case, so adding a filter needs a new branch here.
                val calendarItems = when (statsFilter) {
                    FundingStatsFilter.RECENT_FUNDING -> overview.recentFundingItems
                    FundingStatsFilter.MAINNET_LAUNCH -> overview.mainnetLaunchItems
                    FundingStatsFilter.NEW_LISTED -> overview.newIncludedItems
                }
                // The amount column is shown only for recent funding; the other two calendars get
                // the same table without it.
                FundingCalendarTable(
                    items = calendarItems,
                    showAmount = statsFilter == FundingStatsFilter.RECENT_FUNDING
                )
                // rightText is a map lookup on overview.counts, so it is null when the selected
                // filter has no count entry.
                ViewAllButton(
                    text = stringResource(R.string.funding_view_all_format, statsFilter.label.asString()),
                    rightText = overview.counts[statsFilter],
                    onClick = {
                        viewModel.applyFilter(
                            mapOf("category" to statsFilter.category)
                        )
                        coroutineScope.launch {
                            // animateScrollToItem suspends, so it runs in the remembered scope; it
                            // starts right after applyFilter is called and does not wait for the
                            // filtered page to load.
                            listState.animateScrollToItem(4)
                        }
                    }
                )
                HotProjectsHeader(selectedIndex = hotTabIndex, onTabClick = { hotTabIndex = it })
                // Any index outside 0 to 2 renders no row at all.
                when (hotTabIndex) {
                    0 -> HotProjectsRow(
                        projects = overview.hotProjects,
                        type = stringResource(R.string.funding_hot_tabs_project),
                        onViewAllClick = { nav.navigate(AppRoutes.detail("https://app.example/h5/#/opportunity/financing/list?type=project")) }
                    )
                    1 -> InstitutionsRow(
                        institutions = overview.institutions,
                        type = stringResource(R.string.funding_hot_tabs_institution),
                        onViewAllClick = { nav.navigate(AppRoutes.detail("https://app.example/h5/#/opportunity/financing/list?type=org")) }
                    )
                    // The person tab reuses HotProjectsRow with overview.persons instead of having
                    // its own row composable.
                    2 -> HotProjectsRow(
                        projects = overview.persons,
                        type = stringResource(R.string.funding_hot_tabs_person),
                        onViewAllClick = { nav.navigate(AppRoutes.detail("https://app.example/h5/#/opportunity/financing/list?type=person")) }
                    )
                }
                Spacer(modifier = Modifier.height(17.dp))
            }
        },
        sticky = { _ ->
            stickyHeader(key = "funding_sticky_header_section") {
                // Sticky content sits on top of scrolling cards, so the opaque background keeps
                // those cards from showing through.
                Column(modifier = Modifier.background(DalvovexColor.colors.bg)) {
                    FundingListHeader(
                        isFilterActive = filterParams.isNotEmpty(),
                        onFilterClick = { showFilterSheet = true }
                    )
                    // The same non-empty check also marks the filter icon as active, so the tag
                    // row and the icon state always agree.
                    if (filterParams.isNotEmpty()) {
                        FundingFilterTagsRow(
                            params = filterParams,
                            appliedFilterState = appliedFilters,
                            onRemoveFilter = { viewModel.removeFilters(it) },
                            onClearAll = { viewModel.resetFilterParams() }
                        )
                    }
                    Box(modifier = Modifier.padding(horizontal = 12.dp)) {
                        DalvoVexSort(items = sortItems, selected = sortOrder, onSelected = { viewModel.applySort(it) })
                    }
                }
            }
        },
        container = { articles ->
            items(
                articles,
                key = { article -> article.id }
            ) { article ->
                FundingArticleCard(article = article)
            }
        }
    )

    val fundingFilterState by viewModel.fundingFilterState.collectAsStateWithLifecycle()
    val filterSubDialog by viewModel.filterSubDialog.collectAsStateWithLifecycle()

    if (showFilterSheet) {
        // Keyed on Unit inside the if, this effect runs once each time the sheet enters
        // composition, so every opening reloads the draft from the applied params and discards
        // unconfirmed edits. It does not run again on recompositions while the sheet stays open.
        LaunchedEffect(Unit) {
            viewModel.syncFilterStateFromParams()
        }
        // Confirm applies the current draft through applyDialogFilters before closing. Dismissing
        // only hides the sheet, so the applied params stay unchanged.
        DalvoVexBottomSheetDialog(
            onDismiss = { showFilterSheet = false },
            heightFraction = 0.75f,
            content = {
                FundingFilterPage(
                    filterState = fundingFilterState,
                    onUpdateFilter = { viewModel.updateFilterState(it) },
                    onReset = { viewModel.resetFilters() },
                    onConfirm = {
                        viewModel.applyDialogFilters(fundingFilterState)
                        showFilterSheet = false
                    },
                    onDismiss = { showFilterSheet = false },
                    onOpenSubDialog = { viewModel.openFilterSubDialog(it) }
                )
            }
        )
    }

    // A local copy is needed because a delegated property cannot be smart-cast to non-null.
    val subDialog = filterSubDialog
    if (subDialog != null) {
        // The sub-dialog edits the same fundingFilterState draft through updateFilterState, so its
        // choices appear in the main sheet and take effect only when that sheet is confirmed.
        DalvoVexBottomSheetDialog(
            onDismiss = { viewModel.dismissFilterSubDialog() },
            heightFraction = 0.75f,
            content = {
                FundingFilterSubDialogSheet(
                    type = subDialog,
                    filterState = fundingFilterState,
                    onUpdateFilter = { viewModel.updateFilterState(it) },
                    onDismiss = { viewModel.dismissFilterSubDialog() }
                )
            }
        )
    }
}
