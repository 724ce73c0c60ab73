/*
 * Resets the stored frequency selection to the first option when it points past the end of the
 * current option list.
 */
package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.runtime.MutableIntState

import com.dalvovex.wufang.data.remote.dto.ReportFilterOptionDto

internal suspend fun clampFrequencyIndex(
    frequencyFilters: List<ReportFilterOptionDto>,
    selectedFrequencyIndexState: MutableIntState
) {
    // An empty list has size 0, so any non-negative index resets to 0.
    if (selectedFrequencyIndexState.intValue >= frequencyFilters.size) {
        selectedFrequencyIndexState.intValue = 0
    }
}
