/*
 * Resets the selected type index to 0 once it falls outside the current tab list.
 */
package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.runtime.MutableIntState

import com.dalvovex.wufang.data.remote.dto.ReportTabDto

internal suspend fun clampTypeIndex(
    typeFilters: List<ReportTabDto>,
    selectedTypeIndexState: MutableIntState
) {
    // Example: index 3 with three tabs resets to 0.
    if (selectedTypeIndexState.intValue >= typeFilters.size) {
        selectedTypeIndexState.intValue = 0
    }
}
