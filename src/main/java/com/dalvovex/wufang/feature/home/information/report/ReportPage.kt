/*
 * Builds the reports tab: a featured-report carousel on top, a sticky bar of source, type,
 * frequency and view filters, and below it a paged list of either reports or report themes for
 * each source. ReportPage collects the view model's state and keeps the selected type, frequency
 * and view as saveable indices. ReportPageContent hands SubPage per-category load and refresh
 * callbacks plus the filter bar and the page body, and each choice in the bar goes through a
 * handler that writes the shared indices and asks ReportViewModel to load or refresh with the
 * matching source, type key and frequency key. ReportCategoryPage reloads when those keys change,
 * picks the paged list stored under reportListKey, and shows report rows or theme cards. Theme
 * cards watch subscription flows, and a shouldRefresh flag marks the subscribed source for a
 * reload the next time it is chosen.
 */
package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPage
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.feature.home.SubPage
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.remember
import com.dalvovex.wufang.core.designsystem.component.InfiniteHorizontalCarousel
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.remote.dto.ReportFeaturedReportDto
import com.dalvovex.wufang.data.remote.dto.ReportFilterOptionDto
import com.dalvovex.wufang.data.remote.dto.ReportTabDto
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.text2Color
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.brand500
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import com.dalvovex.wufang.feature.home.information.BackgroundTabRow
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetSelectionButton
import com.dalvovex.wufang.feature.home.information.ImageCapsuleTabRow
import com.dalvovex.wufang.feature.home.information.TabFontWeightMode
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.text3Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.component.rememberVerticalScrollLinkConnection
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.remote.dto.ReportItemDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeItemDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeLatestReportDto
import kotlinx.coroutines.flow.Flow
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import com.dalvovex.wufang.feature.home.information.text1Color
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dalvovex.wufang.feature.home.information.DalvovexRoundLogo
import androidx.compose.material.icons.rounded.Check
import androidx.compose.ui.tooling.preview.Preview
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.core.model.ThemeMode

/**
 * Connects the three shared selection indices and the view model to SubPage. Every load or refresh
 * call it builds reads the current type and frequency keys from categoryState and frequencyState
 * at call time, so the keys are never captured stale. viewState decides whether themes or reports
 * are fetched: when it equals ReportView.Topic.ordinal the theme calls are used, and for any other
 * value the report list calls are used.
 */
@Composable
private fun ReportPageContent(
    categoryState: MutableIntState,
    frequencyState: MutableIntState,
    model: ReportViewModel,
    viewState: MutableIntState,
    isFixedHeader: Boolean,
    onAction: (String) -> Unit,
    sourceState: State<ReportSource?>,
    sourceSelection: MutableState<ReportSource?>,
    scrollState: State<CollapsibleHeaderState>,
    uiState: ReportUiState,
) {
    // Built on each composition from string resources. It is also the fallback source when SubPage
    // has not yet supplied any source filters.
    val defaultCategories = defaultReportSubPageCategories()
    // Held as a State and not unwrapped, so the click handlers read the login status at click time
    // rather than at composition time.
    val isLoggedIn = model.isLogin.collectAsStateWithLifecycle()
    // This holds the ids whose subscription toggle is in flight. Each theme card checks it and
    // disables its subscribe button for any id in the set.
    val subscriptionMutatingIds by model.themeSubscriptionMutatingIds.collectAsStateWithLifecycle()
    // Set when a theme subscription changes, so the subscribed source reloads when chosen again.
    val shouldRefresh = remember { mutableStateOf(false) }
    // The server supplies both filter lists. The lists can be empty, and selectedValue then yields
    // an empty key.
    val categories = uiState.categoryFilters
    val frequencies = uiState.frequencyFilters
    // Keep the selected indices valid when the filter lists change size.
    LaunchedEffect(categories.size) {
        // The effect runs on the first composition and whenever the list size changes, and it
        // clamps the saved index into range. For example, a saved index of 4 with a new list of 3
        // types becomes 2, and any index with an empty list becomes 0.
        categoryState.intValue = categories.safeSelectedIndex(categoryState.intValue)
    }
    // Applies the same clamping to the frequency index, so a saved frequency choice never points
    // past the end of a shorter list.
    LaunchedEffect(frequencies.size) {
        frequencyState.intValue = frequencies.safeSelectedIndex(frequencyState.intValue)
    }
    // The positional arguments are the state, the default sources, retry, then a load callback and
    // a refresh callback keyed by category value, then the page builder for one category. Both
    // callbacks branch on the view mode in the same way, so themes and reports are never mixed
    // under one call.
    SubPage(
        uiState,
        defaultCategories,
        model::retry,
        { categoryValue ->
            if (viewState.intValue == ReportView.Topic.ordinal) {
                // The category value comes from SubPage. The type and frequency keys come from the
                // shared indices, which keeps this call on the same list key that
                // ReportCategoryPage reads.
                model.loadReportThemes(
                    categoryValue,
                    categories.selectedValue(categoryState.intValue),
                    frequencies.selectedValue(frequencyState.intValue),
                )
            } else {
                model.loadReportList(
                    categoryValue,
                    categories.selectedValue(categoryState.intValue),
                    frequencies.selectedValue(frequencyState.intValue),
                )
            }
        },
        { categoryValue ->
            if (viewState.intValue == ReportView.Topic.ordinal) {
                // This is the refresh form of the callback above, with the same arguments and the
                // same branch on the view mode.
                model.refreshReportThemes(
                    categoryValue,
                    categories.selectedValue(categoryState.intValue),
                    frequencies.selectedValue(frequencyState.intValue),
                )
            } else {
                model.refreshReportList(
                    categoryValue,
                    categories.selectedValue(categoryState.intValue),
                    frequencies.selectedValue(frequencyState.intValue),
                )
            }
        },
        { category, isSelected, parentScrollState, listState, headerContent, pageModifier ->
            ReportCategoryPage(
                category = category,
                enabled = isSelected,
                parentScrollState = parentScrollState,
                listState = listState,
                tabs = categories,
                filters = frequencies,
                viewMode = viewState.intValue,
                uiState = uiState,
                currentTabIndex = categoryState.intValue,
                currentFilterIndex = frequencyState.intValue,
                onRefreshStateChange = headerContent,
                pageModifier = pageModifier,
                model = model,
                isLoggedIn = isLoggedIn,
                onNavigate = onAction,
                shouldRefresh = shouldRefresh,
                subscribedThemes = subscriptionMutatingIds,
            )
        },
        modifier = Modifier.fillMaxSize(),
        loadingMessage = stringResource(R.string.loading),
        tabsTopSpacing = 12.dp,
        categoryTabs = { sourceFilters, selectedSourceIndex, onSourceSelected, tabModifier ->
            // Falls back to the first default category when no source is selected.
            val sourceValue = sourceFilters.getOrNull(sourceFilters.safeSelectedIndex(selectedSourceIndex))?.value
                ?: defaultCategories.first().value
            ReportStickyFilters(
                sourceFilters = sourceFilters,
                selectedSourceIndex = selectedSourceIndex,
                typeFilters = categories,
                selectedTypeIndex = categoryState.intValue,
                frequencyFilters = frequencies,
                selectedFrequencyIndex = frequencyState.intValue,
                selectedViewIndex = viewState.intValue,
                modifier = tabModifier,
                onSourceSelected = { index ->
                    onCategorySelected(
                        categories = sourceFilters,
                        onNavigate = onAction,
                        selectedIndex = selectedSourceIndex,
                        model = model,
                        tabs = categories,
                        filters = frequencies,
                        onSelect = onSourceSelected,
                        isLoggedIn = isLoggedIn,
                        shouldRefresh = shouldRefresh,
                        viewMode = viewState,
                        currentTabIndex = categoryState,
                        currentFilterIndex = frequencyState,
                        index = index,
                    )
                },
                onTypeSelected = { index ->
                    onTabSelected(model, sourceValue, categories, frequencies, categoryState, viewState, frequencyState, index)
                },
                onFrequencySelected = { index ->
                    onFilterSelected(model, sourceValue, categories, frequencies, frequencyState, viewState, categoryState, index)
                },
                onViewSelected = { index ->
                    onViewModeSelected(
                        model = model,
                        categoryValue = sourceValue,
                        tabs = categories,
                        filters = frequencies,
                        viewMode = viewState,
                        currentTabIndex = categoryState,
                        currentFilterIndex = frequencyState,
                        index = index,
                    )
                },
                onManageSubscriptionsClick = { onAction("subscription") },
            )
        },
        contentBeforeTabs = { parentScrollState ->
        ReportPageHeader(uiState, isFixedHeader, onAction, parentScrollState)
    })
}

/**
 * Fixed height of the featured carousel. The hero card fills it, and its text layout is designed
 * for this height.
 */
private val HeroHeight = 188.dp

/**
 * Builds the body of one source tab. It derives the type and frequency keys from the indices,
 * loads data whenever the source, the type, the frequency or the view changes, then renders themes
 * or reports from the paged list held under the same key. Clicks are turned into detail routes,
 * and a click whose URL is blank does nothing.
 */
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
    onRefreshStateChange: (String, Boolean) -> Unit,
    pageModifier: Modifier,
    model: ReportViewModel,
    isLoggedIn: State<Boolean>,
    onNavigate: (String) -> Unit,
    shouldRefresh: MutableState<Boolean>,
    subscribedThemes: Set<String>,
) {
    // An empty string results when the type list is empty or the index is out of range. The empty
    // key is still passed to loads and to the list key.
    val reportTab = tabs.selectedValue(currentTabIndex)

    val selectedValue = filters.selectedValue(currentFilterIndex)

    // This must be built from the same three values the loads below receive, or the page would
    // read a list the view model never filled.
    val listKey = reportListKey(
        category.value,
        reportTab,
        selectedValue
    )

    // The effect is keyed on the values, not on the indices. Choosing a different index with an
    // equal key therefore does not reload, and a change of view mode alone does reload.
    LaunchedEffect(
        category.value,
        reportTab,
        selectedValue,
        viewMode
    ) {
        // The effect runs as well after onTabSelected or onFilterSelected have already asked for a
        // refresh, so for one choice the view model can get both a refresh call and a load call.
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

    // Only the branch for the current view mode is composed, so switching modes disposes one paged
    // column and creates the other.
    if (viewMode == ReportView.Topic.ordinal) {
        ReportThemeContentPage(
            category = category.value,
            themeListState = uiState.themeLists.get(listKey),
            onRefreshStateChange = onRefreshStateChange,
            parentScrollState = parentScrollState,
            listState = listState,
            onThemeClick = { theme ->
                theme.themeNavigationUrl().takeIf { it.isNotBlank() }
                    ?.let { onNavigate(AppRoutes.detail(it)) }
            },
            onReportClick = { report ->
                report.reportNavigationUrl().takeIf { it.isNotBlank() }
                    ?.let { onNavigate(AppRoutes.detail(it)) }
            },
            observeSubscription = ThemeSubscriptionObserver(model),
            subscriptionMutatingIds = subscribedThemes,
            onSubscriptionClick = { themeId, subscribed ->
                if (isLoggedIn.value) {
                    // Subscriptions changed; the subscribed category reloads when selected again.
                    shouldRefresh.value = true
                    // The second argument is the requested new state, which the card computes as
                    // the negation of the subscription flag it observes.
                    model.toggleThemeSubscription(
                        themeId,
                        subscribed
                    )
                } else {
                    // A guest who taps subscribe is sent to login, and no subscription state
                    // changes.
                    onNavigate("login")
                }
            },
            modifier = pageModifier
        )
    } else {
        // Report rows take no subscription callbacks, so shouldRefresh is only ever set from the
        // theme view.
        ReportContentPage(
            category = category.value,
            reportListState = uiState.reportLists.get(listKey),
            onRefreshStateChange = onRefreshStateChange,
            parentScrollState = parentScrollState,
            listState = listState,
            onReportClick = { report ->
                report.reportNavigationUrl().takeIf { it.isNotBlank() }
                    ?.let { onNavigate(AppRoutes.detail(it)) }
            },
            modifier = pageModifier
        )
    }
}

/**
 * Runs when a source tab is tapped, before SubPage is told of the choice. The subscribed source,
 * with value "1", requires login. When the user moves into that source from another tab after a
 * subscription changed, it is refreshed once with the current type and frequency. In every case
 * except the login redirect, the selection is then passed on to onSelect.
 */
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
    // An index out of range gives a null value, which skips both checks below and is still
    // forwarded to onSelect.
    val value =
        categories.getOrNull(index)?.value
    // Category "1" needs a login
    if (
        value == "1" &&
        !isLoggedIn.value
    ) {
        // Returning here leaves the selected source unchanged, because onSelect is never called.
        onNavigate("login")
        return
    }
    // The index != selectedIndex check stops a tap on the already active subscribed tab from using
    // up the pending refresh.
    if (
        value == "1" &&
        index != selectedIndex &&
        shouldRefresh.value
    ) {
        // The flag is cleared before the refresh, so one change of subscriptions causes one
        // refresh no matter how often the tab is revisited.
        shouldRefresh.value = false
        if (viewMode.intValue == ReportView.Topic.ordinal) {
            model.refreshReportThemes(
                "1",
                tabs.selectedValue(currentTabIndex.intValue),
                filters.selectedValue(currentFilterIndex.intValue)
            )
        } else {
            model.refreshReportList(
                "1",
                tabs.selectedValue(currentTabIndex.intValue),
                filters.selectedValue(currentFilterIndex.intValue)
            )
        }
    }

    // Called last, so the refresh request is sent before SubPage switches tabs.
    onSelect(index)
}

/**
 * Handles a new type choice. Picking the index that is already selected is ignored. Otherwise the
 * index is stored and the current source's list, themes or reports, is refreshed with the new type
 * key and the unchanged frequency key.
 */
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
    // Without this guard, tapping the current option again would refresh and reset the list for no
    // reason.
    if (index == currentTabIndex.intValue) return

    // The index is written before the keys are read, so the values used below and the state that
    // later recomposes ReportCategoryPage agree.
    currentTabIndex.intValue = index
    val tabValue = tabs.selectedValue(index)
    val filterValue = filters.selectedValue(currentFilterIndex.intValue)

    // The view mode is read at call time, so the refresh targets whichever kind of list is
    // visible.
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

/**
 * Handles a new frequency choice the same way onTabSelected handles a type choice: a repeat is
 * ignored, the index is stored, and the visible list is refreshed. Note that the parameter order
 * differs from onTabSelected (currentFilterIndex comes before currentTabIndex), so calls must be
 * matched by position with care.
 */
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
    // Picking the frequency that is already selected is a no-op, with no refresh.
    if (index == currentFilterIndex.intValue) return
    currentFilterIndex.intValue = index

    // The type key still comes from the shared state, while the frequency key comes from the new
    // index.
    val tabValue = tabs.selectedValue(currentTabIndex.intValue)

    val filterValue = filters.selectedValue(index)

    if (viewMode.intValue == ReportView.Topic.ordinal) {
        model.refreshReportThemes(categoryValue, tabValue, filterValue)
    } else {
        model.refreshReportList(categoryValue, tabValue, filterValue)
    }
}

/**
 * Switches between the report view and the theme view. Unlike a change of type or frequency, this
 * calls load rather than refresh, so a list already fetched for the new mode is kept and not
 * reset.
 */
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
    // Repeated taps on the current view icon are ignored, so the index is only written, and a load
    // only issued, on a real change.
    if (index == viewMode.intValue) return
    viewMode.intValue = index

    val tabValue = tabs.selectedValue(currentTabIndex.intValue)

    val filterValue = filters.selectedValue(currentFilterIndex.intValue)

    // The decision uses the new index, because viewMode already holds it at this point.
    if (index == ReportView.Topic.ordinal) {
        model.loadReportThemes(categoryValue, tabValue, filterValue)
    } else {
        model.loadReportList(categoryValue, tabValue, filterValue)
    }
}

/**
 * Maps each featured report to a detail route for the carousel. A hero without a URL and without a
 * positive id resolves to a blank string and does not navigate.
 */
@Composable
private fun ColumnScope.ReportHeroSection(
    uiState: ReportUiState,
    autoPlayEnabled: Boolean,
    onNavigate: (String) -> Unit,
    parentScrollState: CollapsibleHeaderState,
) {
    // autoPlayEnabled here comes through ReportPageHeader as the negation of isFixedHeader.
    // ReportPage sets isFixedHeader to !autoPlayEnabled, so this value ends up equal to the flag
    // ReportPage received.
    ReportTopContent(
        heroItems = uiState.heroItems,
        autoPlayEnabled = autoPlayEnabled,
        parentScrollState = parentScrollState,
        onHeroClick = { hero ->
            hero.reportNavigationUrl()
                .takeIf { it.isNotBlank() }
                ?.let { onNavigate(AppRoutes.detail(it)) }
        }
    )
}

/**
 * Draws the featured carousel with its dots, or nothing at all when there are no featured reports.
 * Autoplay runs every 4.5 seconds and is further gated by canAutoPlay. canAutoPlay returns true
 * while the header's scroll value is below its maximum, or when the maximum is 0.
 */
@Composable
private fun ReportTopContent(
    heroItems: List<ReportFeaturedReportDto>,
    autoPlayEnabled: Boolean,
    parentScrollState: CollapsibleHeaderState,
    onHeroClick: (ReportFeaturedReportDto) -> Unit,
) {
    // The early return also skips the 14 dp spacer, so an empty hero list takes no vertical space.
    if (heroItems.isEmpty()) return
    Spacer(modifier = Modifier.height(14.dp))
    // The canAutoPlay lambda is remembered per header state and reads value and maxValue each time
    // it is invoked. For example, with maxValue 300 autoplay continues at value 120 and stops at
    // 300. The content lambda passes the carousel's PagerScope on explicitly, because
    // reportTopItem is an extension on PagerScope.
    InfiniteHorizontalCarousel(
        items = heroItems,
        modifier = Modifier
            .padding(horizontal = screenHorizontalPadding)
            .fillMaxWidth()
            .height(HeroHeight),
        dotsModifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth(),
        autoPlayEnabled = autoPlayEnabled,
        autoPlayIntervalMillis = 4500L,
        canAutoPlay = remember(
            parentScrollState
        ) {
            {
                (parentScrollState.maxValue == 0) || (parentScrollState.value < parentScrollState.maxValue)
            }
        },
        selectedDotColor = text2Color().copy(
            alpha = 0.28f
        ),
        content = { item, index ->
            reportTopContentItem(
                onHeroClick,
                this@InfiniteHorizontalCarousel,
                item,
                index
            )
        }
    )
}

/**
 * One carousel page. The whole card is clickable without a ripple, and the click hands the
 * featured report back to the caller.
 */
@Composable
private fun PagerScope.reportTopItem(
    onItemClick: (ReportFeaturedReportDto) -> Unit,
    page: ReportFeaturedReportDto,
) {
    // The interaction source is remembered per page composition and used only to build the
    // clickable. With indication set to null, no press effect is drawn.
    ReportHeroCard(
        dto = page,
        modifier =
            Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onItemClick(page) },
    )
}

/**
 * Draws one hero card in layers. The first is a diagonal gradient chosen by heroTone. Over it
 * comes a vertical tint, then either the cover image under a darkening scrim or a large faint
 * watermark. On top sit the theme chip and the TOP 1 badge, the title, and a bottom row with the
 * category and the read count.
 */
@Composable
private fun ReportHeroCard(
    dto: ReportFeaturedReportDto,
    modifier: Modifier = Modifier,
) {
    // This one colour serves as the foreground for the text, the chips, the watermark and the icon
    // tints, each at its own alpha.
    val secondary = DalvovexColor.colors.onDanger
    val padH = 20.dp
    val padV = 18.dp
    // Clipping before the background keeps every later layer, including the cover image, inside
    // the 14 dp rounded corners.
    Box(
        modifier =
            modifier
                .clip(RoundedCornerShape(14.dp))
                .background(Brush.linearGradient(colors(dto.heroTone()))),
        contentAlignment = Alignment.TopStart,
    ) {
        // This tint stays even when a cover image is shown, because the image is drawn over it.
        Box(
            modifier =
                Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                secondary.copy(alpha = 0.06f),
                                DalvovexColor.colors.c46.copy(alpha = 0.35f),
                            ),
                        ),
                    ),
        )
        // The check reads cover?.image, so a null cover, a null image or a blank image all lead to
        // the watermark branch.
        if (!dto.cover?.image.isNullOrBlank()) {
            DalvoVexAsyncImage(model = dto.cover?.image, modifier = Modifier.matchParentSize())
            // The scrim is most opaque at the bottom (0.9 alpha), which keeps the bottom meta row
            // readable over bright images.
            Box(
                modifier =
                    Modifier
                        .matchParentSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    DalvovexColor.colors.bg.copy(alpha = 0.32f),
                                    DalvovexColor.colors.bg.copy(alpha = 0.16f),
                                    DalvovexColor.colors.bg.copy(alpha = 0.9f),
                                ),
                            ),
                        ),
            )
        } else {
            // Without a cover image, a large watermark text fills the corner instead.
            Text(
                text = dto.heroWatermark(),
                style = DalvovexTypography.mixed(140, FontWeight.Black, 1.0f),
                color = secondary.copy(alpha = 0.12f),
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .offset(x = 14.dp, y = 44.dp),
            )
        }
        // The column sits over all the layers above. Its children are laid out top to bottom: the
        // chip row, the title, a weighted spacer, then the meta row.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The theme chip is optional, but the TOP 1 badge is always drawn, so this row never
            // collapses.
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = padH)
                        .padding(top = padV)
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A blank theme string drops the chip, and the TOP 1 badge then starts at the left
                // padding.
                if (dto.theme.isNotBlank()) {
                    Text(
                        text = dto.theme,
                        style = DalvovexTypography.caption,
                        color = secondary,
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(5.dp))
                                .background(secondary.copy(alpha = 0.16f))
                                .border(1.dp, secondary.copy(alpha = 0.16f), RoundedCornerShape(5.dp))
                                .padding(horizontal = 9.dp, vertical = 4.dp),
                    )
                }
                Text(
                    text = "TOP 1",
                    style = DalvovexTypography.micro,
                    color = DalvovexColor.colors.onBrand,
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(5.dp))
                            .background(DalvovexColor.colors.brand500)
                            .padding(horizontal = 9.dp, vertical = 4.dp),
                )
            }
            // Falls back to the slug when the title is blank. The title is capped at three lines
            // with an ellipsis so that it fits the fixed card height.
            Text(
                text = if (dto.title.isBlank()) dto.slug else dto.title,
                style = DalvovexTypography.h3,
                color = secondary,
                modifier =
                    Modifier
                        .padding(horizontal = padH)
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            // The weight takes up the space that remains, pushing the meta row toward the bottom
            // of the card.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = padH, vertical = 12.dp)
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The category chip and its dot divider appear together. With a blank category the
                // row shows only the read count.
                if (dto.category.isNotBlank()) {
                    Text(
                        text = dto.category,
                        style = DalvovexTypography.mix11M.copy(fontSize = 10.sp),
                        color = brand500(),
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(brand500().copy(alpha = 0.14f))
                                .padding(horizontal = 7.dp, vertical = 3.dp),
                    )
                    HeroMetaDivider()
                }

                // The read text can be a compact view count or a read-minutes string, because
                // heroReads falls back from one to the other.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_view),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = secondary.copy(alpha = 0.7f),
                    )
                    Text(
                        text = dto.heroReads(),
                        style = DalvovexTypography.number12,
                        color = secondary.copy(alpha = 0.7f),
                        modifier = Modifier.padding(start = 4.dp),
                    )
                }
            }
        }
    }
}

/**
 * A 3 dp round dot that separates the category chip from the read count, using the same foreground
 * colour at 42 percent alpha.
 */
@Composable
private fun HeroMetaDivider() {
    Box(
        modifier =
            Modifier
                .size(3.dp)
                .clip(CircleShape)
                .background(DalvovexColor.colors.onDanger.copy(alpha = 0.42f)),
    )
}

// Sticky filter bar of the report page: the source, type, frequency and view
// selectors, plus the manage-subscriptions entry.
@Composable
private fun ReportStickyFilters(
    sourceFilters: List<InfCategoryFilter>,
    selectedSourceIndex: Int,
    onSourceSelected: (Int) -> Unit,
    typeFilters: List<ReportTabDto>,
    selectedTypeIndex: Int,
    onTypeSelected: (Int) -> Unit,
    frequencyFilters: List<ReportFilterOptionDto>,
    selectedFrequencyIndex: Int,
    onFrequencySelected: (Int) -> Unit,
    selectedViewIndex: Int,
    onViewSelected: (Int) -> Unit,
    onManageSubscriptionsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The bar paints its own background, so list content that scrolls beneath it stays hidden
    // while it is pinned.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(DalvovexColor.colors.bg1)
            .padding(horizontal = screenHorizontalPadding, vertical = 8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The index passed to the row is clamped, but the raw index from the tab row goes
            // straight to onSourceSelected, which is onCategorySelected in this file.
            BackgroundTabRow(
                labels = sourceFilters.map(InfCategoryFilter::name),
                selectedIndex = sourceFilters.safeSelectedIndex(selectedSourceIndex),
                onTabSelected = onSourceSelected,
                modifier = Modifier
                    .weight(1f)
                    .height(30.dp),
                selectedTextColor = DalvovexColor.colors.tx4,
                unselectedTextColor = text2Color(),
                fontWeight = TabFontWeightMode.SelectedBold,
                indicatorColor = DalvovexColor.colors.brand500,
                indicatorCornerRadius = 6.dp,
                containerColor = DalvovexColor.colors.tb2,
                containerCornerRadius = 6.dp,
                tabSpacing = 8.dp,
                fontSize = 13.sp,
            )
            // The manage entry appears only while the selected source classifies as Subscribed
            // under asReportSource. With an empty source list, getOrNull returns null and the
            // entry is hidden.
            if (sourceFilters.getOrNull(sourceFilters.safeSelectedIndex(selectedSourceIndex))?.asReportSource() == ReportSource.Subscribed) {
                Row(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .height(30.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onManageSubscriptionsClick,
                        )
                        .padding(horizontal = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_report_setting),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = text3Color(),
                    )
                    Text(
                        text = stringResource(R.string.report_manage_subscriptions),
                        modifier = Modifier.padding(start = 4.dp),
                        color = text3Color(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no types, the options list is empty and the index is clamped to 0. The button
            // then falls back to the placeholder text.
            DalvoVexBottomSheetSelectionButton(
                options = typeFilters.map(ReportTabDto::label),
                selectedIndex = typeFilters.safeSelectedIndex(selectedTypeIndex),
                placeholder = stringResource(R.string.report_all_categories),
                leftText = stringResource(R.string.report_type),
                onOptionSelected = onTypeSelected,
                modifier = Modifier.height(28.dp),
            )
            DalvoVexBottomSheetSelectionButton(
                options = frequencyFilters.map(ReportFilterOptionDto::label),
                selectedIndex = frequencyFilters.safeSelectedIndex(selectedFrequencyIndex),
                placeholder = stringResource(R.string.report_all_frequencies),
                leftText = stringResource(R.string.report_frequency),
                onOptionSelected = onFrequencySelected,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .height(28.dp),
            )
            Spacer(modifier = Modifier.weight(1f))
            // Icon order must follow ReportView's ordinal order, because the tapped index goes
            // straight into viewState and is compared with ReportView.Topic.ordinal elsewhere.
            ImageCapsuleTabRow(
                imageRes = listOf(
                    R.mipmap.ic_report_list,
                    R.mipmap.ic_report_card,
                ),
                selectedIndex = selectedViewIndex,
                onTabSelected = onViewSelected,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .width(64.dp)
                    .height(30.dp),
                backgroundColor = surface2Color(),
                cornerRadius = 7.dp,
                selectedBackgroundColor = cardColor(),
                selectedCornerRadius = 5.dp,
                borderColor = borderColor(),
                borderWidth = 1.dp,
                contentPadding = PaddingValues(2.dp),
            )
        }
    }
}

/**
 * Side inset for report rows and theme cards inside the paged columns.
 */
private val ReportListHorizontalPadding = 10.dp

/**
 * The paged column for the report view. Items are keyed per category, the refresh state is
 * reported to SubPage tagged with the category, and scrolling is wired to the collapsing header
 * through a nested-scroll connection built from both states.
 */
@Composable
private fun ReportContentPage(
    category: String,
    reportListState: DalvoVexPagingListState<ReportItemDto>,
    onRefreshStateChange: (String, Boolean) -> Unit,
    parentScrollState: CollapsibleHeaderState,
    listState: LazyListState,
    onReportClick: (ReportItemDto) -> Unit,
    modifier: Modifier = Modifier
) {
    // The connection is rebuilt by rememberVerticalScrollLinkConnection from the same listState
    // the column uses. Passing a different list state here would break the link with the header.
    DalvoVexPagingLazyColumn(
        state = reportListState,
        modifier = modifier.nestedScroll(
            connection = rememberVerticalScrollLinkConnection(parentScrollState, listState)
        ),
        listState = listState,
        key = { index, item -> item?.let { it.listItemKey(category, index) } ?: "$category-report-placeholder-$index" },
        loadingText = stringResource(R.string.loading),
        emptyText = stringResource(R.string.report_empty),
        errorText = stringResource(R.string.load_failed),
        onRefreshStateChange = { isPullRefresh -> onRefreshStateChange(category, isPullRefresh) },
        headerContent = {
            item(key = "report_list_top_space") { Spacer(Modifier.height(10.dp)) }
        }
    ) {
        // Only the item is used; the index and the third argument are ignored, because listItemKey
        // gets the index through the key lambda.
        _, item, _ ->
        ReportListRow(
            dto = item,
            onClick = { onReportClick(item) },
            modifier = Modifier
                .padding(horizontal = ReportListHorizontalPadding)
                .padding(bottom = 10.dp)
        )
    }
}

/**
 * The paged column for the theme view, with the same keying, refresh reporting and nested scroll
 * as ReportContentPage. Each item is a theme card that receives the subscription flows and the set
 * of ids being changed.
 */
@Composable
private fun ReportThemeContentPage(
    category: String,
    themeListState: DalvoVexPagingListState<ReportThemeItemDto>,
    onRefreshStateChange: (String, Boolean) -> Unit,
    parentScrollState: CollapsibleHeaderState,
    listState: LazyListState,
    onThemeClick: (ReportThemeItemDto) -> Unit,
    onReportClick: (ReportThemeLatestReportDto) -> Unit,
    observeSubscription: (String) -> Flow<Boolean>,
    subscriptionMutatingIds: Set<String>,
    onSubscriptionClick: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The placeholder keys use a "theme" prefix and report keys use "report", so the two views
    // never produce the same key for one category.
    DalvoVexPagingLazyColumn(
        state = themeListState,
        modifier = modifier.nestedScroll(
            connection = rememberVerticalScrollLinkConnection(parentScrollState, listState)
        ),
        listState = listState,
        key = { index, item -> item?.let { it.listItemKey(category, index) } ?: "$category-theme-placeholder-$index" },
        loadingText = stringResource(R.string.loading),
        emptyText = stringResource(R.string.no_data),
        errorText = stringResource(R.string.load_failed),
        onRefreshStateChange = { isPullRefresh -> onRefreshStateChange(category, isPullRefresh) },
        headerContent = {
            item(key = "report_theme_top_space") { Spacer(Modifier.height(10.dp)) }
        }
    ) {
        _, item, _ ->
        ReportThemeCard(
            dto = item,
            onClick = { onThemeClick(item) },
            onReportClick = onReportClick,
            observeSubscription = observeSubscription,
            subscriptionMutatingIds = subscriptionMutatingIds,
            onSubscriptionClick = onSubscriptionClick,
            modifier = Modifier
                .padding(horizontal = ReportListHorizontalPadding)
                .padding(bottom = 12.dp)
        )
    }
}

// List row of the report page: a card with a logo, type and frequency badges,
// and the title, description and publish date.
@Composable
private fun ReportListRow(
    dto: ReportItemDto,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(10.dp)
    // Computed once, then used both for the type tag and for the logo's accent colour inside
    // ReportItemLogo.
    val accent = dto.reportAccentUiColor()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(cardColor())
            .border(width = 1.dp, color = borderColor().copy(alpha = 0.55f), shape = shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // At 76 dp the logo is at least 56 dp, so its fallback letter uses the larger mix18S
        // style.
        ReportItemLogo(dto, 76.dp, 8.dp)
        Column(
            modifier = Modifier.padding(start = 10.dp).weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The badges scroll sideways instead of wrapping, so long type or frequency labels
            // never push the title down.
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (dto.displayType.isNotBlank()) {
                    ReportTypeTag(dto.displayType, accent)
                }
                if (dto.displayFrequency.isNotBlank()) {
                    ReportTextBadge(dto.displayFrequency, dto.frequencyUiColor())
                }
                // Every row shows the "latest" badge, whatever the report's date.
                ReportLatestBadge()
            }
            // The title is always drawn even when blank. The description and the date are drawn
            // only when they are not blank.
            Text(
                text = dto.displayTitle,
                color = text1Color(),
                style = DalvovexTypography.mix14S.copy(lineHeight = 18.sp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            if (dto.displayDescription.isNotBlank()) {
                Text(
                    text = dto.displayDescription,
                    color = text2Color(),
                    style = DalvovexTypography.mix12R.copy(lineHeight = 16.sp),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            if (dto.publishedAt.isNotBlank()) {
                Text(
                    text = dto.publishedAt,
                    color = text3Color(),
                    style = DalvovexTypography.number10,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

// Card for one report theme: a header with logo, title, badge, meta line and
// subscribe button, then the latest report and up to three earlier issues.
@Composable
private fun ReportThemeCard(
    dto: ReportThemeItemDto,
    onClick: () -> Unit,
    onReportClick: (ReportThemeLatestReportDto) -> Unit,
    observeSubscription: (String) -> Flow<Boolean>,
    subscriptionMutatingIds: Set<String>,
    onSubscriptionClick: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(10.dp)
    // The first recent report becomes the large featured block. The next three at most become
    // numbered rows. For example, five recent reports give one featured entry and rows 02, 03 and
    // 04, and the fifth report is not shown.
    val featuredReport = dto.recentReports.firstOrNull()
    val recentIssues = dto.recentReports.drop(1).take(3)
    val subscriptionTargetId = dto.subscriptionTargetId()
    // The flow is created again only when the target id changes. Until it emits, the card shows
    // dto.subscribed.
    val subscribed by remember(subscriptionTargetId) {
        observeSubscription(subscriptionTargetId)
    }.collectAsStateWithLifecycle(initialValue = dto.subscribed)
    val themeInteractionSource = remember { MutableInteractionSource() }
    val isSubscribed = subscribed
    // The toggle is disabled when there is no usable id, or while this id is in the set of ids
    // being changed, which blocks double taps until the view model removes it.
    val canToggleSubscription = subscriptionTargetId.isNotBlank() && subscriptionTargetId !in subscriptionMutatingIds

    // The whole card opens the theme. The inner rows and the subscribe button have their own
    // clickables, so a tap on them is consumed there and does not also open the theme.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(cardColor())
            .border(
                width = 1.dp,
                color = borderColor().copy(alpha = 0.55f),
                shape = shape,
            )
            .clickable(
                interactionSource = themeInteractionSource,
                indication = null,
                onClick = onClick,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ReportThemeLogo(
                item = dto,
                size = 30.dp,
                round = 8.dp,
            )
            Column(
                modifier = Modifier
                    .padding(start = 9.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = dto.displayTitle(),
                        modifier = Modifier.weight(1f, fill = false),
                        color = text1Color(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = DalvovexTypography.mix16S.copy(
                            lineHeight = 18.sp,
                        ),
                    )
                    if (dto.frequencyLabel().isNotBlank()) {
                        ReportTextBadge(
                            text = dto.frequencyLabel(),
                            color = brand500(),
                            modifier = Modifier.padding(start = 6.dp),
                        )
                    }
                }

                Text(
                    text = themeMeta(dto),
                    modifier = Modifier.padding(top = 4.dp),
                    color = text3Color(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = DalvovexTypography.mix11R.copy(
                        lineHeight = 14.sp,
                    ),
                )
            }

            // The button shows the observed state, so it updates when the flow emits rather than
            // when it is tapped.
            SubscribeButton(
                subscribed = isSubscribed,
                enabled = canToggleSubscription,
                onClick = {
                    if (subscriptionTargetId.isNotBlank()) {
                        // The requested state is the opposite of the observed value, and the blank
                        // check repeats the condition that enabled the button.
                        onSubscriptionClick(subscriptionTargetId, !subscribed)
                    }
                },
                modifier = Modifier
                    .padding(start = 8.dp),
            )
        }

        // Themes with no recent reports show no featured block and no numbered rows, only the
        // header and the footer.
        if (featuredReport != null) {
            ReportSectionDivider()

            val latestInteractionSource = remember { MutableInteractionSource() }
            // Remembered on both the callback and the report, so a new lambda is made only when
            // either one changes.
            val onFeaturedReportClick = remember(onReportClick, featuredReport) {
                { onReportClick(featuredReport) }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = latestInteractionSource,
                        indication = null,
                        onClick = onFeaturedReportClick,
                    )
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The cover prefers the first report's image and falls back to the theme image
                // through latestReportImage, so it can show the theme image even when the report
                // has none.
                ReportLatestCover(
                    imageUrl = dto.latestReportImage(),
                    modifier = Modifier.size(84.dp),
                )
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = latestIssueLabel(dto),
                        color = brand500(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = DalvovexTypography.mix11S.copy(
                            lineHeight = 14.sp,
                        ),
                    )
                    Text(
                        text = featuredReport.title.ifBlank { featuredReport.slug },
                        modifier = Modifier.padding(top = 4.dp),
                        color = text1Color(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = DalvovexTypography.mix14S.copy(
                            lineHeight = 18.sp,
                        ),
                    )
                    if (featuredReport.summary.isNotBlank()) {
                        Text(
                            text = featuredReport.summary,
                            modifier = Modifier.padding(top = 4.dp),
                            color = text2Color(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = DalvovexTypography.mix12R.copy(
                                lineHeight = 16.sp,
                            ),
                        )
                    }
                }
            }
        }

        // Numbering starts at 2, because issue 1 is the featured block above.
        recentIssues.forEachIndexed { index, report ->
            ReportSectionDivider()

            val onIssueClick = remember(onReportClick, report) {
                { onReportClick(report) }
            }
            // Each row gets a divider above it, so the featured block and the rows stay separated
            // even when the featured block is missing.
            ReportRecentIssueRow(
                number = index + 2,
                report = report,
                onClick = onIssueClick,
            )
        }

        // The footer opens the same theme as a tap on the card body, because it receives the same
        // onClick.
        ReportTopicFooter(
            title = dto.displayTitle(),
            hasTopDivider = true,
            onClick = onClick,
        )
    }
}

// Passes the card's key and its current expanded state to the toggle callback.
private fun reportThemeCardAction(
    onToggleCard: (String, Boolean) -> Unit,
    cardId: String,
    expanded: State<Boolean>,
) {
    // Reads expanded.value at the moment of the call, so the callback gets the state current when
    // the action fires.
    onToggleCard(cardId, expanded.value)
}

/**
 * Shows the report cover inside a bordered rounded box. A blank URL shows the placeholder icon
 * directly. Otherwise the image loader shows the same placeholder while loading and on error.
 */
@Composable
private fun ReportLatestCover(imageUrl: String, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(8.dp)
    Box(
        modifier = modifier
            .clip(shape)
            .background(surface2Color())
            .border(1.dp, borderColor(), shape),
        contentAlignment = Alignment.Center,
    ) {
        if (imageUrl.isBlank()) {
            ReportCoverPlaceholder()
        } else {
            DalvoVexAsyncImage(
                model = imageUrl,
                modifier = Modifier.fillMaxSize(),
                loadingContent = { ReportCoverPlaceholder() },
                errorContent = { ReportCoverPlaceholder() },
                shape = shape,
            )
        }
    }
}

/**
 * A centred image icon filling its parent. It is internal rather than private, so it is visible to
 * the whole module.
 */
@Composable
internal fun ReportCoverPlaceholder() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(
            imageVector = Icons.Rounded.Image,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = text3Color(),
        )
    }
}

/**
 * One numbered earlier-issue row, 42 dp tall. The whole row is clickable without indication, and
 * the short date is shown only when there is one.
 */
@Composable
private fun ReportRecentIssueRow(
    number: Int,
    report: ReportThemeLatestReportDto,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Zero-padded to two digits: 2 becomes "02", while 12 stays "12". The fixed 30 dp width
        // keeps the titles aligned.
        Text(
            text = number.toString().padStart(2, '0'),
            modifier = Modifier.width(30.dp),
            style = DalvovexTypography.number10.copy(fontWeight = FontWeight.SemiBold),
            color = text3Color(),
        )
        Text(
            text = report.title.ifBlank { report.slug },
            modifier = Modifier.weight(1f),
            style = DalvovexTypography.mix12R.copy(lineHeight = 16.sp),
            color = text2Color(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // A blank date leaves no gap, because the Text and its 10 dp start padding are skipped
        // together.
        val dateText = report.listDateLabel()
        if (dateText.isNotBlank()) {
            Text(
                text = dateText,
                modifier = Modifier.padding(start = 10.dp),
                style = DalvovexTypography.number10,
                color = text3Color(),
                maxLines = 1,
            )
        }
    }
}

/**
 * The logo falls back to the first character of the trimmed title. It uses the theme's accent
 * colour and a gradient chosen by themeTone. The text style switches at 56 dp, so the 30 dp theme
 * card logo uses mix11S.
 */
@Composable
private fun ReportThemeLogo(item: ReportThemeItemDto, size: Dp, round: Dp) {
    DalvovexRoundLogo(
        size = size,
        fallbackText = item.displayTitle().trim().take(1),
        imageUrl = item.image,
        accentColor = item.themeAccentUiColor(),
        fallbackBrush = Brush.linearGradient(colors(item.themeTone())),
        shape = RoundedCornerShape(round),
        textStyle = if (size >= 56.dp) DalvovexTypography.mix18S else DalvovexTypography.mix11S,
    )
}

/**
 * Same as ReportThemeLogo for report rows. The fallback letter comes from coverLabel and the tones
 * from the report's own keyword matching.
 */
@Composable
private fun ReportItemLogo(item: ReportItemDto, size: Dp, round: Dp) {
    DalvovexRoundLogo(
        size = size,
        fallbackText = item.coverLabel(),
        imageUrl = item.image,
        accentColor = item.reportAccentUiColor(),
        fallbackBrush = Brush.linearGradient(colors(item.reportTone())),
        shape = RoundedCornerShape(round),
        textStyle = if (size >= 56.dp) DalvovexTypography.mix18S else DalvovexTypography.mix11S,
    )
}

/**
 * A 1 dp line at the card border colour. The modifier comes first, so the caller's padding insets
 * the line.
 */
@Composable
private fun ReportSectionDivider(modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(borderColor().copy(alpha = 0.55f))
    )
}

/**
 * The footer row that opens the theme. When hasTopDivider is true, the divider is inset by 12 dp
 * on each side, unlike the full-width dividers between sections.
 */
@Composable
private fun ReportTopicFooter(
    title: String,
    hasTopDivider: Boolean,
    onClick: () -> Unit,
) {
    if (hasTopDivider) {
        ReportSectionDivider(Modifier.padding(horizontal = 12.dp))
    }
    val interaction = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(38.dp)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.report_view_all_named, title),
            color = text2Color(),
            style = DalvovexTypography.mix12M,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = text2Color(),
            modifier = Modifier.size(16.dp),
        )
    }
}

/**
 * A tinted label: text in the given colour on the same colour at 14 percent alpha. It is used for
 * the report type with the report's accent colour.
 */
@Composable
private fun ReportTypeTag(text: String, color: Color, modifier: Modifier = Modifier) {
    Text(
        text = text,
        color = color,
        style = DalvovexTypography.mix11S.copy(lineHeight = 12.sp),
        maxLines = 1,
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(color.copy(alpha = 0.14f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/**
 * The same pill as ReportTypeTag but with 5 dp corners and 13 percent background alpha, and it
 * accepts an outer modifier.
 */
@Composable
private fun ReportTextBadge(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
            .background(color.copy(alpha = 0.13f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = color,
        maxLines = 1,
        style = DalvovexTypography.mix11S.copy(lineHeight = 12.sp),
    )
}

/**
 * Always uses the brand colour and a fixed string resource, so it carries no data from the report.
 */
@Composable private fun ReportLatestBadge() {
    val color = brand500()
    Text(
        text = stringResource(R.string.report_latest),
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .background(color.copy(alpha = 0.13f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = color,
        style = DalvovexTypography.mix11S.copy(lineHeight = 12.sp),
    )
}

/**
 * A pill-shaped toggle. The subscribed state adds a tinted fill, a check icon and a different
 * label, and enabled=false turns off the clickable without changing the look.
 */
@Composable
private fun SubscribeButton(subscribed: Boolean, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val color = brand500()
    // A 999 dp radius is larger than half of any button height, so the corners become full
    // semicircles.
    val shape = RoundedCornerShape(999.dp)
    Row(
        modifier
            .clip(shape)
            .background(if (subscribed) color.copy(alpha = 0.12f) else Color.Transparent)
            .border(1.dp, color, shape)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, enabled = enabled, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (subscribed) {
            Icon(Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(12.dp), tint = color)
        }
        Text(
            text = if (subscribed) stringResource(R.string.report_subscribed) else stringResource(R.string.subscription),
            modifier = Modifier.padding(start = if (subscribed) 3.dp else 0.dp),
            color = color,
            style = DalvovexTypography.mix11S.copy(fontSize = 11.sp, lineHeight = 13.sp),
        )
    }
}

/**
 * Classifies a source filter by joining its value, key and name with spaces, then trimming and
 * lowercasing the result. An exact "my" or "mine", or any text containing one of the listed
 * keywords, means Subscribed. Any other text means All.
 */
private fun InfCategoryFilter.asReportSource(): ReportSource {
    val normalized = "$value $key $name".trim().lowercase()
    // An exact match is only possible when the joined text trims down to that word alone, such as
    // value "my" with a blank key and name. Otherwise only the substring checks can match.
    return if (normalized == "my" || normalized == "mine" || normalized.contains("subscribe") || normalized.contains("订阅")) {
        ReportSource.Subscribed
    } else {
        ReportSource.All
    }
}

/**
 * Builds a stable item key for a report, prefixed with the category. It tries the first usable
 * field in this order: a positive reportId, the URL, the title, the description, and finally the
 * list index.
 */
private fun ReportItemDto.listItemKey(category: String, index: Int): String {
    // For example, with reportId 0, a blank URL and the title "Weekly recap" in category "all",
    // the key is "all-report-Weekly recap".
    val itemKey = when {
        reportId > 0 -> reportId.toString()
        url.isNotBlank() -> url
        displayTitle.isNotBlank() -> displayTitle
        displayDescription.isNotBlank() -> displayDescription
        else -> index.toString()
    }
    return "$category-report-$itemKey"
}

/**
 * Same order of fallbacks for themes: a positive themeId, then the URL, the slug, the title, and
 * finally the index, with a "-theme-" infix.
 */
private fun ReportThemeItemDto.listItemKey(category: String, index: Int): String {
    val itemKey = when {
        themeId > 0 -> themeId.toString()
        url.isNotBlank() -> url
        slug.isNotBlank() -> slug
        title.isNotBlank() -> title
        else -> index.toString()
    }
    return "$category-theme-$itemKey"
}

/**
 * A positive themeId wins. Otherwise the nullable id is turned into a trimmed string, and an empty
 * result marks the theme as one that cannot be toggled.
 */
private fun ReportThemeItemDto.subscriptionTargetId(): String {
    return themeId.takeIf { it > 0 }?.toString()
        ?: id?.toString()?.trim().orEmpty()
}

/**
 * Falls back from the title to the slug, then to a default theme name, so the result is never
 * blank.
 */
@Composable
private fun ReportThemeItemDto.displayTitle(): String = title.ifBlank { slug }.ifBlank { stringResource(R.string.report_default_theme) }

/**
 * A null frequency gives an empty string. A blank label falls back to the frequency key.
 */
@Composable
private fun ReportThemeItemDto.frequencyLabel(): String = frequency?.label?.let { label -> label.ifBlank { frequency.key } }.orEmpty()

/**
 * Maps a category label, or the category key when the label is blank, to a localized name.
 * Matching ignores case and covers both the short and the long spellings. An unknown value is
 * shown as it is.
 */
@Composable
private fun categoryDisplayLabel(dto: ReportThemeItemDto): String {
    val raw = dto.categoryLabel.ifBlank { dto.categoryKey }
    return when (raw.lowercase()) {
        "data_report", "data" -> stringResource(R.string.report_category_data)
        "funding_report", "funding" -> stringResource(R.string.report_category_funding)
        "security", "security_report" -> stringResource(R.string.report_category_security)
        "eco", "ecosystem" -> stringResource(R.string.report_category_ecosystem)
        "sector", "sector_report" -> stringResource(R.string.report_category_sector)
        "community", "community_report" -> stringResource(R.string.report_category_community)
        "regulation", "regu" -> stringResource(R.string.report_category_regulation)
        "market", "market_analysis" -> stringResource(R.string.report_category_market)
        else -> raw
    }
}

/**
 * Builds the theme's meta line from four parts: the category name, the cadence, the issue count
 * and the subscriber count. Blank parts are dropped and the rest are joined with " · ". For
 * example, category "data", frequency label "Weekly", 12 reports and 1500 subscribers give the
 * data name, the weekly name, the 12-issue text and the 1.5K subscriptions text.
 */
@Composable
private fun themeMeta(dto: ReportThemeItemDto): String {
    val stats = dto.stats
    val subscribers = stats?.subscriberCount ?: 0
    val reportCount = stats?.reportCount?.takeIf { it > 0 }
    // Counts of zero or below, and missing stats, yield empty strings, which the filter removes so
    // that no separator is left dangling.
    return listOf(
        categoryDisplayLabel(dto),
        asCadenceLabel(dto.frequencyLabel()),
        reportCount?.let { stringResource(R.string.report_count_issues, it) }.orEmpty(),
        subscribers.takeIf { it > 0 }
            ?.let { stringResource(R.string.report_count_subscriptions, it.compactCountText()) }
            .orEmpty()
    ).filter { it.isNotBlank() }.joinToString(" · ")
}

/**
 * Maps a free-form frequency label to the app's daily, weekly or monthly string. A label matches
 * when it contains a localized resource string or the English word, ignoring case, and the first
 * match wins. Any other label is returned unchanged.
 */
@Composable
private fun asCadenceLabel(value: String): String = when {
    value.contains(stringResource(R.string.hardcoded_cn_3160)) || value.contains("Daily", ignoreCase = true) -> stringResource(R.string.report_frequency_daily)
    value.contains(stringResource(R.string.hardcoded_cn_3161)) || value.contains("Weekly", ignoreCase = true) -> stringResource(R.string.report_frequency_weekly)
    value.contains(stringResource(R.string.hardcoded_cn_3162)) || value.contains("Monthly", ignoreCase = true) -> stringResource(R.string.report_frequency_monthly)
    else -> value
}

/**
 * Uses the first recent report's publishedAt, falling back to publishedDate. With neither, the
 * label carries no date.
 */
@Composable
private fun latestIssueLabel(dto: ReportThemeItemDto): String {
    val latest = dto.recentReports.firstOrNull()
    val date = latest?.publishedAt.orEmpty().ifBlank { latest?.publishedDate.orEmpty() }
    return if (date.isBlank()) {
        stringResource(R.string.report_latest_issue)
    } else {
        stringResource(R.string.report_latest_issue_date, date)
    }
}

/**
 * ifBlank returning null lets the elvis operator fall back to the theme image when the first
 * report's image is missing or blank.
 */
private fun ReportThemeItemDto.latestReportImage(): String =
    recentReports.firstOrNull()?.image?.ifBlank { null } ?: image

// Shortens a date such as "2024/05/01 10:00" to its last two parts, e.g. "05-01".
private fun ReportThemeLatestReportDto.listDateLabel(): String {
    // Prefers publishedDate over publishedAt, which is the opposite order from latestIssueLabel.
    // Any time of day after the first space is dropped.
    val raw = publishedDate.ifBlank { publishedAt }.trim()
    val normalized = raw.substringBefore(' ')
    // Both '/' and '-' separate the parts, and blank pieces from doubled separators are removed.
    val parts = normalized.split('/', '-').filter { it.isNotBlank() }
    return when {
        // With three or more parts, the last two are kept. For example, "yyyy/MM/dd" gives
        // "MM-dd".
        parts.size >= 3 -> "${parts[parts.lastIndex - 1]}-${parts.last()}"
        // Exactly two parts are joined with '-'. A single part or an empty string comes back
        // unchanged.
        parts.size == 2 -> "${parts.first()}-${parts.last()}"
        else -> normalized
    }
}

/**
 * Returns the report's own URL when it has one. Otherwise it builds a detail link from a positive
 * numeric id, and when there is no usable id it returns an empty string, which callers treat as
 * "do not navigate".
 */
private fun ReportThemeLatestReportDto.reportNavigationUrl(): String {
    if (url.isNotBlank()) return url
    // The id may arrive as a number or as a numeric string. Any other type, or a string that does
    // not parse, counts as 0 and produces no link.
    val articleId = when (val value = id) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull() ?: 0L
        else -> 0L
    }
    return if (articleId > 0L) "https://app.example/h5/#/intelligence/report-article/detail/$articleId" else ""
}

/**
 * Same order as the theme report version: the URL first, then a link built from the positive hero
 * id, and otherwise empty.
 */
private fun ReportFeaturedReportDto.reportNavigationUrl(): String {
    if (url.isNotBlank()) return url
    val articleId = heroId()
    return if (articleId > 0L) "https://app.example/h5/#/intelligence/report-article/detail/$articleId" else ""
}

/**
 * Accepts a numeric or string id. A non-numeric value gives 0, which reportNavigationUrl treats as
 * having no id.
 */
private fun ReportFeaturedReportDto.heroId(): Long =
    when (val value = id) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull() ?: 0L
        else -> 0L
    }

private fun ReportFeaturedReportDto.heroType(): String =
    category.ifBlank { tags.firstOrNull().orEmpty() }

/**
 * Prefers the cover's theme. Without one it takes the first two characters of the category, which
 * is empty when the category is blank.
 */
private fun ReportFeaturedReportDto.heroWatermark(): String =
    cover?.theme?.takeIf { it.isNotBlank() } ?: category.take(2)

/**
 * Shows the view count in compact form when it is positive. Otherwise it shows the read-minutes
 * text, or an empty string when neither is positive.
 */
@Composable
private fun ReportFeaturedReportDto.heroReads(): String {
    // Views can be a number or a numeric string. For example, the string "1500" becomes 1500 and
    // then "1.5K", while "abc" counts as 0 and falls through to the read minutes.
    val views = when (val raw = stats?.views) {
        is Number -> raw.toInt()
        is String -> raw.toIntOrNull() ?: 0
        else -> 0
    }.takeIf { it > 0 }?.let { it.compactCountText() }.orEmpty()
    return views.ifBlank {
        stats?.readMinutes?.takeIf { it > 0 }?.let { stringResource(R.string.report_read_minutes, it) }.orEmpty()
    }
}

/**
 * Picks the hero's gradient tone from its category, theme and title joined together. The first
 * keyword group that matches wins, ignoring case, and anything unmatched gets Market.
 */
private fun ReportFeaturedReportDto.heroTone(): ReportTone {
    val text = listOf(category, theme, title).joinToString(" ")

    // The order decides overlaps: a title containing both "Security" and "Data" is given the
    // Security tone.
    return when {
        text.containsAnyReportKeyword("安全", "Security") -> ReportTone.Security
        text.containsAnyReportKeyword("链上", "数据", "资金", "Data") -> ReportTone.Data
        text.containsAnyReportKeyword("投融资", "融资", "Funding") -> ReportTone.Funding
        text.containsAnyReportKeyword("监管", "政策", "Regulation") -> ReportTone.Regulation
        text.containsAnyReportKeyword("社区", "生态", "Solana", "Ethereum", "以太坊") -> ReportTone.Eco
        text.containsAnyReportKeyword("赛道", "研究", "AI", "Deep") -> ReportTone.Purple
        text.containsAnyReportKeyword("宏观", "Macro") -> ReportTone.Macro
        else -> ReportTone.Market
    }
}

/**
 * Chooses a theme's accent colour from its display category, category key and title, using
 * localized resource keywords and English words. The first match wins, and anything unmatched uses
 * the brand colour.
 */
@Composable
private fun ReportThemeItemDto.themeAccentUiColor(): Color {
    val text = listOf(
        categoryDisplayLabel(this),
        categoryKey,
        displayTitle(),
    ).joinToString(" ")

    // The funding and regulation groups map to the same warning colour, and there is no ecosystem
    // branch, so such themes fall back to the brand colour.
    return when {
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3163), "Security") -> DalvovexColor.colors.down
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3164), stringResource(R.string.hardcoded_cn_3165), stringResource(R.string.hardcoded_cn_3166), "Data") -> DalvovexColor.colors.info
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3167), stringResource(R.string.hardcoded_cn_3168), "Funding") -> DalvovexColor.colors.warn
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3169), stringResource(R.string.hardcoded_cn_3170), "Regulation") -> DalvovexColor.colors.warn
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3171), stringResource(R.string.hardcoded_cn_3172), "AI", "Deep") -> DalvovexColor.colors.purple
        else -> brand500()
    }
}

/**
 * The same keyword order as heroTone, applied to the theme's raw label, key, title and slug. There
 * is no macro branch here, so a macro theme falls to Market.
 */
private fun ReportThemeItemDto.themeTone(): ReportTone {
    val text = listOf(categoryLabel, categoryKey, title, slug).joinToString(" ")

    return when {
        text.containsAnyReportKeyword("安全", "Security") -> ReportTone.Security
        text.containsAnyReportKeyword("链上", "数据", "资金", "Data") -> ReportTone.Data
        text.containsAnyReportKeyword("投融资", "融资", "Funding") -> ReportTone.Funding
        text.containsAnyReportKeyword("监管", "政策", "Regulation") -> ReportTone.Regulation
        text.containsAnyReportKeyword("社区", "生态", "Ecosystem") -> ReportTone.Eco
        text.containsAnyReportKeyword("赛道", "研究", "AI", "Deep") -> ReportTone.Purple
        else -> ReportTone.Market
    }
}

/**
 * The theme's own URL wins. Otherwise a topic detail link is built from a positive themeId, and
 * otherwise the result is empty and the theme click does nothing.
 */
private fun ReportThemeItemDto.themeNavigationUrl(): String {
    if (url.isNotBlank()) return url

    return themeId
        .takeIf { it > 0 }
        ?.let { "https://www.reports.example/h5/#/intelligence/report-topic/detail/$it" }
        .orEmpty()
}

/**
 * The first character of the trimmed title, or an empty string for a blank title.
 */
private fun ReportItemDto.coverLabel(): String {
    return displayTitle.trim().take(1)
}

/**
 * Same rule as the theme version: the URL first, then a detail link from a positive reportId, and
 * otherwise empty.
 */
private fun ReportItemDto.reportNavigationUrl(): String {
    if (url.isNotBlank()) return url

    return reportId
        .takeIf { it > 0 }
        ?.let { "https://www.reports.example/h5/#/intelligence/report-article/detail/$it" }
        .orEmpty()
}

/**
 * The report row's counterpart of themeAccentUiColor. It matches the type, the theme label and the
 * title against the same keyword groups in the same order.
 */
@Composable
private fun ReportItemDto.reportAccentUiColor(): Color {
    val text = listOf(
        displayType,
        theme?.label.orEmpty(),
        displayTitle,
    ).joinToString(" ")

    return when {
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3163), "Security") -> DalvovexColor.colors.down
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3164), stringResource(R.string.hardcoded_cn_3165), stringResource(R.string.hardcoded_cn_3166), "Data") -> DalvovexColor.colors.info
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3167), stringResource(R.string.hardcoded_cn_3168), "Funding") -> DalvovexColor.colors.warn
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3169), stringResource(R.string.hardcoded_cn_3170), "Regulation") -> DalvovexColor.colors.warn
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3171), stringResource(R.string.hardcoded_cn_3172), "AI", "Deep") -> DalvovexColor.colors.purple
        else -> brand500()
    }
}

/**
 * Colours the frequency badge: daily uses the brand colour, weekly info, monthly purple, and
 * anything else the warning colour. The first match wins.
 */
@Composable
private fun ReportItemDto.frequencyUiColor(): Color {
    val text = displayFrequency

    return when {
        text.contains(stringResource(R.string.hardcoded_cn_3160)) ||
            text.contains("Daily", ignoreCase = true) -> brand500()

        text.contains(stringResource(R.string.hardcoded_cn_3161)) ||
            text.contains("Weekly", ignoreCase = true) -> DalvovexColor.colors.info

        text.contains(stringResource(R.string.hardcoded_cn_3162)) ||
            text.contains("Monthly", ignoreCase = true) -> DalvovexColor.colors.purple

        else -> DalvovexColor.colors.warn
    }
}

/**
 * Gradient of a cover without an image: the tone's accent fading into the card surface.
 */
@Composable
private fun colors(tone: ReportTone): List<Color> {
    // The when is used as an expression, so every ReportTone value must be listed. A new tone will
    // not compile until it is added here.
    val accent = when (tone) {
        ReportTone.Security -> DalvovexColor.colors.down
        ReportTone.Data, ReportTone.Blue -> DalvovexColor.colors.info
        ReportTone.Funding, ReportTone.Regulation, ReportTone.Macro -> DalvovexColor.colors.warn
        ReportTone.Eco -> DalvovexColor.colors.up
        ReportTone.Purple -> DalvovexColor.colors.purple
        ReportTone.Market -> brand500()
    }
    // Two stops for a linear gradient: the accent at 35 percent alpha, fading into the surface2
    // colour.
    return listOf(accent.copy(alpha = 0.35f), DalvovexColor.colors.surface2)
}

/**
 * True when any keyword occurs anywhere in the string, ignoring case. With no keywords it returns
 * false.
 */
private fun String.containsAnyReportKeyword(vararg keywords: String): Boolean {
    return keywords.any { contains(it, ignoreCase = true) }
}

/**
 * Values below 1000 are shown in full, and larger values are scaled to K or M with one rounded
 * decimal. For example, 999 stays "999", 1250 becomes "1.3K" and 2000000 becomes "2M".
 */
private fun Int.compactCountText(): String {
    return when {
        this >= 1_000_000 -> compactCountUnit(1_000_000, "M")
        this >= 1_000 -> compactCountUnit(1_000, "K")
        else -> toString()
    }
}

// Rounds to one decimal place and drops a trailing ".0".
private fun Int.compactCountUnit(divisor: Int, suffix: String): String {
    // Adding half the divisor before the integer division rounds to the nearest tenth. For 1250
    // with a divisor of 1000: (12500 + 500) / 1000 = 13.
    val scaled = (this * 10 + divisor / 2) / divisor
    // Continuing with 13: the whole part is 1 and the tenths digit is 3, which gives "1.3K".
    val whole = scaled / 10
    val fraction = scaled % 10
    // A zero tenths digit is omitted. For example, 2000 gives scaled 20, so the result is "2K"
    // rather than "2.0K".
    return if (fraction == 0) "$whole$suffix" else "$whole.$fraction$suffix"
}

/**
 * Gradient tone for the report row logo, matching the type, the theme label and the title against
 * the same keyword order as themeTone.
 */
private fun ReportItemDto.reportTone(): ReportTone {
    val text = listOf(
        displayType,
        theme?.label.orEmpty(),
        displayTitle,
    ).joinToString(" ")

    return when {
        text.containsAnyReportKeyword("安全", "Security") -> ReportTone.Security
        text.containsAnyReportKeyword("链上", "数据", "资金", "Data") -> ReportTone.Data
        text.containsAnyReportKeyword("投融资", "融资", "Funding") -> ReportTone.Funding
        text.containsAnyReportKeyword("监管", "政策", "Regulation") -> ReportTone.Regulation
        text.containsAnyReportKeyword("社区", "生态", "Ecosystem") -> ReportTone.Eco
        text.containsAnyReportKeyword("赛道", "研究", "AI", "Deep") -> ReportTone.Purple
        else -> ReportTone.Market
    }
}

/**
 * The JVM name is needed because both selectedValue extensions take a List and an Int, so after
 * type erasure they would clash on the JVM.
 */
@JvmName("selectedReportTabValue")
private fun List<ReportTabDto>.selectedValue(
    index: Int,
): String {
    return getOrNull(index)?.key.orEmpty()
}

/**
 * Returns the key of the option at index, or an empty string when the index is out of range or the
 * list is empty.
 */
private fun List<ReportFilterOptionDto>.selectedValue(
    index: Int,
): String {
    return getOrNull(index)?.key.orEmpty()
}

private fun <T> List<T>.safeSelectedIndex(
    index: Int,
): Int {
    // lastIndex is -1 for an empty list, so coerceAtLeast(0) keeps the range valid and the result
    // is 0. For example, index 7 with 3 items gives 2, and index -1 gives 0.
    return index.coerceIn(0, lastIndex.coerceAtLeast(0))
}

// This part of the report page's top-level declarations holds the preview composable. The other
// parts of the file hold the page and its sections.
@Preview
@Composable
private fun PreviewReport() {
    // The preview resolves its view model through hiltViewModel(), so it depends on a Hilt-capable
    // environment.
    DalvoVexTheme(ThemeMode.DARK) {
        ReportPage(false, {})
    }
}

/**
 * The reports tab: the featured reports on top, then the source, type, frequency and view
 * filters over the paged reports (list or card view) or the report themes with their
 * subscriptions.
 */
@Composable
fun ReportPage(
    autoPlayEnabled: Boolean,
    onNavigate: (String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ReportViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below the started state,
    // so a hidden page does not keep updating.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The type, frequency and view indices are saveable and survive configuration changes. The
    // source selection and the header scroll state use plain remember and are recreated.
    val categoryState = rememberSaveable { mutableIntStateOf(0) }
    val frequencyState = rememberSaveable { mutableIntStateOf(0) }
    // The page opens in the report view, and only ReportView.Topic switches it to themes.
    val viewState = rememberSaveable { mutableIntStateOf(ReportView.Article.ordinal) }
    val sourceSelection = remember { mutableStateOf<ReportSource?>(null) }
    // Reads sourceSelection through derivedStateOf, so the reader sees only the selection's
    // current value.
    val sourceState = remember { derivedStateOf { sourceSelection.value } }
    val scrollState = remember { mutableStateOf(CollapsibleHeaderState()) }
    // DalvoVexPage passes the current state into the content lambda, and ReportPageContent uses
    // that rather than the outer uiState.
    DalvoVexPage(uiState = uiState, onRetry = viewModel::retry, modifier = modifier) { state ->
        ReportPageContent(
            categoryState = categoryState,
            frequencyState = frequencyState,
            model = viewModel,
            viewState = viewState,
            isFixedHeader = !autoPlayEnabled,
            onAction = onNavigate,
            sourceState = sourceState,
            sourceSelection = sourceSelection,
            scrollState = scrollState,
            uiState = state,
        )
    }
}

/** The report sources shown before the server sends its own: all reports, then subscribed. */
@Composable
private fun defaultReportSubPageCategories(): List<InfCategoryFilter> = listOf(
    InfCategoryFilter(id = "all", value = "all", key = "all", name = stringResource(R.string.report_all_categories), selected = true),
    InfCategoryFilter(id = "my", value = "1", key = "my", name = stringResource(R.string.report_subscribed), selected = false),
)

/** The header above the filters: the featured reports carousel, playing while the page is shown. */
@Composable
private fun ColumnScope.ReportPageHeader(
    uiState: ReportUiState,
    isFixedHeader: Boolean,
    onAction: (String) -> Unit,
    parentScrollState: CollapsibleHeaderState,
) {
    // Negates isFixedHeader back into the autoplay flag. A fixed header therefore means the
    // carousel does not autoplay.
    ReportHeroSection(uiState, !isFixedHeader, onAction, parentScrollState)
}

/**
 * A bridge that receives the PagerScope as a plain parameter, so the carousel's content lambda can
 * call reportTopItem, which needs that scope as its receiver.
 */
@Composable
private fun reportTopContentItem(
    onHeroClick: (ReportFeaturedReportDto) -> Unit,
    scope: PagerScope,
    item: ReportFeaturedReportDto,
    index: Int,
) {
    // with(scope) puts the pager scope in place as the receiver; the page index is not used.
    with(scope) { reportTopItem(onHeroClick, item) }
}
