/*
 * Three states for a report column's detail; only Success carries the loaded detail.
 */
package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.ReportColumnDetail

sealed interface ReportColumnUiState {
    data object Loading : ReportColumnUiState

    data class Success(val detail: ReportColumnDetail) : ReportColumnUiState

    data object Error : ReportColumnUiState
}
