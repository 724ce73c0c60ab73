package com.dalvovex.wufang.feature.home.information.report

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

/**
 * Holds no state of its own. The selection holders come from the caller, and this composable
 * writes the category and frequency indices back into them.
 */
@Composable
private fun ReportPageContent(
    categoryState: MutableIntState,
    frequencyState: MutableIntState,
    model: ReportViewModel,
    viewState: MutableIntState,
    isFixedHeader: Boolean,
    onAction: (String) -> Unit,
    sourceState: State<ReportFilterSource?>,
    sourceSelection: MutableState<ReportFilterSource?>,
    scrollState: State<CollapsibleHeaderState>,
    uiState: ReportUiState,
) {
    // The sticky-header fallback calls first() on this list, so it must not be empty or that call
    // throws NoSuchElementException.
    val defaultCategories = defaultReportSubPageCategories()
    // The callbacks below capture these lists as of this recomposition, but read the selected
    // indices from state when they run.
    val categories = uiState.categoryFilters
    val frequencies = uiState.frequencyFilters
    // Keep the selected indices valid when the filter lists change size.
    LaunchedEffect(categories.size) {
        // This is keyed on size only. If the entries change but the length stays the same, this
        // does not run again and the old index is kept.
        categoryState.intValue = categories.safeSelectedIndex(categoryState.intValue)
    }
    LaunchedEffect(frequencies.size) {
        frequencyState.intValue = frequencies.safeSelectedIndex(frequencyState.intValue)
    }
    SubPage(
        uiState,
        defaultCategories,
        model::retry,
        { categoryValue ->
            if (viewState.intValue == ReportView.Topic.ordinal) {
                // The view is stored as an int and compared with the enum ordinal, so reordering
                // ReportView changes which view loads themes. The tab and frequency indices are
                // read when the callback runs, not when it is created.
                model.loadReportThemes(
                    categoryValue,
                    categories.selectedReportTabValue(categoryState.intValue),
                    frequencies.selectedValue(frequencyState.intValue),
                )
            } else {
                // The arguments are, in order, the outer category value, the selected tab value,
                // then the frequency value. Keep the same order in all four calls.
                model.loadReportList(
                    categoryValue,
                    categories.selectedReportTabValue(categoryState.intValue),
                    frequencies.selectedValue(frequencyState.intValue),
                )
            }
        },
        { categoryValue ->
            if (viewState.intValue == ReportView.Topic.ordinal) {
                // Refresh must branch on the view the same way the load callback does. Otherwise a
                // refresh in one view would reload the other view's data.
                model.refreshReportThemes(
                    categoryValue,
                    categories.selectedReportTabValue(categoryState.intValue),
                    frequencies.selectedValue(frequencyState.intValue),
                )
            } else {
                model.refreshReportList(
                    categoryValue,
                    categories.selectedReportTabValue(categoryState.intValue),
                    frequencies.selectedValue(frequencyState.intValue),
                )
            }
        },
        { category, isSelected, parentScrollState, listState, headerContent, pageModifier ->
            ReportCategoryPage(
                categories,
                frequencies,
                viewState,
                model,
                uiState,
                onAction,
                sourceState,
                sourceSelection,
                categoryState,
                frequencyState,
                scrollState,
                category,
                isSelected,
                parentScrollState,
                listState,
                headerContent,
                pageModifier,
            )
        },
        modifier = Modifier.fillMaxSize(),
        loadingText = stringResource(R.string.loading),
        isFixedHeader = isFixedHeader,
        stickyHeaderEnabled = true,
        headerSpacing = 12.dp,
        stickyHeader = { sourceFilters, selectedSourceIndex, onSourceSelected, tabModifier ->
            // Falls back to the first default category when no source is selected.
            val sourceValue = sourceFilters.getOrNull(sourceFilters.safeSelectedIndex(selectedSourceIndex))?.value
                ?: defaultCategories.first().value
            ReportStickyFilters(
                sourceFilters = sourceFilters,
                selectedIndex = selectedSourceIndex,
                categories = categories,
                categoryIndex = categoryState.intValue,
                frequencies = frequencies,
                frequencyIndex = frequencyState.intValue,
                viewIndex = viewState.intValue,
                tabModifier = tabModifier,
                onSourceSelected = { index ->
                    onSourceTabSelected(
                        sourceFilters = sourceFilters,
                        onAction = onAction,
                        selectedIndex = selectedSourceIndex,
                        model = model,
                        categories = categories,
                        frequencies = frequencies,
                        onSourceSelected = onSourceSelected,
                        sourceState = sourceState,
                        sourceSelection = sourceSelection,
                        viewState = viewState,
                        categoryState = categoryState,
                        frequencyState = frequencyState,
                        index = index,
                    )
                },
                onTopicSelected = { index ->
                    onTopicSelected(model, sourceValue, categories, frequencies, categoryState, viewState, frequencyState, index)
                },
                onSubTopicSelected = { index ->
                    onSubTopicSelected(model, sourceValue, categories, frequencies, frequencyState, viewState, categoryState, index)
                },
                onDetailSelected = { index ->
                    onDetailSelected(
                        model = model,
                        value = sourceValue,
                        categories = categories,
                        frequencies = frequencies,
                        viewState = viewState,
                        categoryState = categoryState,
                        frequencyState = frequencyState,
                        index = index,
                    )
                },
                onSubscribe = { onAction("subscription") },
            )
        },
    ) { parentScrollState ->
        ReportPageHeader(uiState, isFixedHeader, onAction, parentScrollState)
    }
}
