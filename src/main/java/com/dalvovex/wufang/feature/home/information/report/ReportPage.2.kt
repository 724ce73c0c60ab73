package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.core.designsystem.component.InfiniteHorizontalCarousel
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.remote.dto.ReportFeaturedReportDto
import com.dalvovex.wufang.data.remote.dto.ReportFilterOptionDto
import com.dalvovex.wufang.data.remote.dto.ReportTabDto
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.text2Color

private val HeroHeight = 188.dp

@Composable
private fun ReportCategoryPage(
    category: InfCategoryFilter,
    enabled: Boolean,
    parentScrollState: CollapsibleHeaderState,
    listState: LazyListState,
    tabs: List<ReportTabDto>,
    filters: List<ReportFilterOptionDto>,
    viewMode: Int,
    uiState: ReportUiState,
    currentTabIndex: Int,
    currentFilterIndex: Int,
    onRefreshStateChange: (Boolean, Boolean) -> Unit,
    pageModifier: Modifier,
    model: ReportViewModel,
    isLoggedIn: State<Boolean>,
    onNavigate: (String) -> Unit,
    shouldRefresh: MutableState<Boolean>,
    subscribedThemes: Set<String>,
) {
    val reportTab = selectedReportTabValue(
        tabs,
        currentTabIndex
    )

    val selectedValue = selectedValue(
        filters,
        currentFilterIndex
    )

    // Both uiState.themeLists and uiState.reportLists are looked up by this key, so a key with no
    // entry yet passes a null state to the page.
    val listKey = reportListKey(
        category.value,
        reportTab,
        selectedValue
    )

    // Reruns whenever category, tab, filter or view mode changes, as well as on first composition.
    // The selection handlers below also call refresh directly when they change these values.
    LaunchedEffect(
        category.value,
        reportTab,
        selectedValue,
        viewMode
    ) {
        // viewMode holds an Int, so it is compared with the enum's ordinal rather than the enum
        // itself.
        if (viewMode == ReportView.Topic.ordinal) {
            model.loadReportThemes(
                category.value,
                reportTab,
                selectedValue
            )
        } else {
            model.loadReportList(
                category.value,
                reportTab,
                selectedValue
            )
        }
    }

    if (viewMode == ReportView.Topic.ordinal) {
        ReportThemeContentPage(
            tabValue = category.value,
            state = uiState.themeLists[listKey],
            onRefreshStateChange = onRefreshStateChange,
            parentScrollState = parentScrollState,
            listState = listState,
            onThemeClick = { theme ->
                themeNavigationUrl(theme).takeIf { it.isNotBlank() }
                    ?.let { onNavigate(AppRoutes.detail(it)) }
            },
            onLatestReportClick = { report ->
                reportNavigationUrl(report).takeIf { it.isNotBlank() }
                    ?.let { onNavigate(AppRoutes.detail(it)) }
            },
            onRetry = model::retryThemeLoad,
            subscribedThemes = subscribedThemes,
            onSubscribeChange = { themeId, subscribed ->
                if (isLoggedIn.value) {
                    // Subscriptions changed; the subscribed category reloads when selected again.
                    shouldRefresh.value = true
                    // The refresh flag is set before the toggle call, and only for logged-in
                    // users.
                    model.toggleThemeSubscription(
                        themeId,
                        subscribed
                    )
                } else {
                    // Logged-out users go to login, and the subscription state is left as it was.
                    onNavigate("login")
                }
            },
            modifier = pageModifier
        )
    } else {
        ReportContentPage(
            tabValue = category.value,
            state = uiState.reportLists[listKey],
            onRefreshStateChange = onRefreshStateChange,
            parentScrollState = parentScrollState,
            listState = listState,
            onReportClick = { report ->
                reportNavigationUrl(report).takeIf { it.isNotBlank() }
                    ?.let { onNavigate(AppRoutes.detail(it)) }
            },
            modifier = pageModifier
        )
    }
}

private fun onCategorySelected(
    categories: List<InfCategoryFilter>,
    onNavigate: (String) -> Unit,
    selectedIndex: Int,
    model: ReportViewModel,
    tabs: List<ReportTabDto>,
    filters: List<ReportFilterOptionDto>,
    onSelect: (Int) -> Unit,
    isLoggedIn: State<Boolean>,
    shouldRefresh: MutableState<Boolean>,
    viewMode: MutableIntState,
    currentTabIndex: MutableIntState,
    currentFilterIndex: MutableIntState,
    index: Int
) {
    // An out-of-range index gives null, which fails both category "1" checks, so the index is
    // still passed to onSelect.
    val value =
        categories.getOrNull(index)?.value
    // Category "1" needs a login
    if (
        value == "1" &&
        !isLoggedIn.value
    ) {
        // Returning early skips onSelect, so the current category stays selected while the login
        // screen opens.
        onNavigate("login")
        return
    }
    // Refreshes only when switching to category "1" from another category after subscriptions
    // changed. Selecting the category that is already selected does nothing here.
    if (
        value == "1" &&
        index != selectedIndex &&
        shouldRefresh.value
    ) {
        // The flag is cleared before the request, so each subscription change triggers at most one
        // refresh.
        shouldRefresh.value = false
        if (viewMode.intValue == ReportView.Topic.ordinal) {
            model.refreshReportThemes(
                "1",
                selectedReportTabValue(tabs, currentTabIndex.intValue),
                selectedValue(filters, currentFilterIndex.intValue)
            )
        } else {
            model.refreshReportList(
                "1",
                selectedReportTabValue(tabs, currentTabIndex.intValue),
                selectedValue(filters, currentFilterIndex.intValue)
            )
        }
    }

    onSelect(index)
}

private fun onTabSelected(
    model: ReportViewModel,
    categoryValue: String,
    tabs: List<ReportTabDto>,
    filters: List<ReportFilterOptionDto>,
    currentTabIndex: MutableIntState,
    viewMode: MutableIntState,
    currentFilterIndex: MutableIntState,
    index: Int
) {
    // Tapping the tab that is already selected issues no request.
    if (index == currentTabIndex.intValue) return

    // The new index is stored first. The tab value is then read from the passed index, while the
    // filter is read from the current state.
    currentTabIndex.intValue = index
    val tabValue = selectedReportTabValue(
        tabs,
        index
    )
    val filterValue = selectedValue(
        filters,
        currentFilterIndex.intValue
    )

    if (viewMode.intValue == ReportView.Topic.ordinal) {
        model.refreshReportThemes(
            categoryValue,
            tabValue,
            filterValue
        )
    } else {
        model.refreshReportList(
            categoryValue,
            tabValue,
            filterValue
        )
    }
}

private fun onFilterSelected(
    model: ReportViewModel,
    categoryValue: String,
    tabs: List<ReportTabDto>,
    filters: List<ReportFilterOptionDto>,
    currentFilterIndex: MutableIntState,
    viewMode: MutableIntState,
    currentTabIndex: MutableIntState,
    index: Int
) {
    // Selecting the current filter again issues no request.
    if (index == currentFilterIndex.intValue) return
    currentFilterIndex.intValue = index

    val tabValue = selectedReportTabValue(
        tabs,
        currentTabIndex.intValue
    )

    val filterValue = selectedValue(
        filters,
        index
    )

    if (viewMode.intValue == ReportView.Topic.ordinal) {
        model.refreshReportThemes(categoryValue, tabValue, filterValue)
    } else {
        model.refreshReportList(categoryValue, tabValue, filterValue)
    }
}

private fun onViewModeSelected(
    model: ReportViewModel,
    categoryValue: String,
    tabs: List<ReportTabDto>,
    filters: List<ReportFilterOptionDto>,
    viewMode: MutableIntState,
    currentTabIndex: MutableIntState,
    currentFilterIndex: MutableIntState,
    index: Int
) {
    // Switching view mode calls load rather than refresh, unlike the tab and filter handlers.
    if (index == viewMode.intValue) return
    viewMode.intValue = index

    val tabValue = selectedReportTabValue(
        tabs,
        currentTabIndex.intValue
    )

    val filterValue = selectedValue(
        filters,
        currentFilterIndex.intValue
    )

    if (index == ReportView.Topic.ordinal) {
        model.loadReportThemes(categoryValue, tabValue, filterValue)
    } else {
        model.loadReportList(categoryValue, tabValue, filterValue)
    }
}

@Composable
private fun ColumnScope.ReportHeroSection(
    uiState: ReportUiState,
    autoPlayEnabled: Boolean,
    onNavigate: (String) -> Unit,
    parentScrollState: CollapsibleHeaderState,
) {
    ReportTopContent(
        heroItems = uiState.heroItems,
        autoPlayEnabled = autoPlayEnabled,
        parentScrollState = parentScrollState,
        onHeroClick = { hero ->
            reportNavigationUrl(hero)
                .takeIf { it.isNotBlank() }
                ?.let { onNavigate(AppRoutes.detail(it)) }
        }
    )
}

@Composable
private fun ReportTopContent(
    heroItems: List<ReportFeaturedReportDto>,
    autoPlayEnabled: Boolean,
    parentScrollState: CollapsibleHeaderState,
    onHeroClick: (ReportFeaturedReportDto) -> Unit,
) {
    // With no hero items, nothing is shown, not even the top spacer.
    if (heroItems.isEmpty()) return
    Spacer(modifier = Modifier.height(14.dp))
    InfiniteHorizontalCarousel(
        items = heroItems,
        modifier = Modifier
            .padding(horizontal = screenHorizontalPadding)
            .fillMaxWidth()
            .height(HeroHeight),
        contentModifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth(),
        autoPlayEnabled = autoPlayEnabled,
        autoPlayIntervalMillis = 4500L,
        userScrollEnabled = remember(
            parentScrollState
        ) {
            {
                (parentScrollState.maxValue == 0) || (parentScrollState.value < parentScrollState.maxValue)
            }
        },
        indicatorActiveColor = text2Color().copy(
            alpha = 0.28f
        ),
        itemContent = { item, index ->
            reportTopContentItem(
                onHeroClick,
                this@InfiniteHorizontalCarousel,
                item,
                index
            )
        }
    )
}
