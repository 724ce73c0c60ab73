/*
 * Sends a report load either to the themes query or to the plain list query, depending on which
 * view is selected, with the same category value, type and frequency.
 */
package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.runtime.MutableIntState

import com.dalvovex.wufang.data.bean.InfCategoryFilter

internal suspend fun loadReportForView(
    viewModel: ReportViewModel,
    category: InfCategoryFilter,
    selectedType: String,
    selectedFrequency: String,
    selectedViewIndexState: MutableIntState
) {
    // Only the Topic view's ordinal loads themes; any other index, including one out of range,
    // loads the list.
    if (selectedViewIndexState.intValue == ReportView.Topic.ordinal) {
        viewModel.loadReportThemes(category.value, selectedType, selectedFrequency)
    } else {
        viewModel.loadReportList(category.value, selectedType, selectedFrequency)
    }
}
