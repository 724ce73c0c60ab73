/*
 * The three states a report article screen can show: still loading, failed, or loaded with the
 * article detail.
 */
package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.ReportArticleDetail

sealed interface ReportArticleUiState {
    data object Loading : ReportArticleUiState

    data object Error : ReportArticleUiState

    data class Success(val detail: ReportArticleDetail) : ReportArticleUiState
}
