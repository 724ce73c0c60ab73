/*
 * Turns the repository's live detail for one report article into screen state: a null detail
 * becomes Error and any other becomes Success. The result is shared as a StateFlow that starts as
 * Loading.
 */
package com.dalvovex.wufang.feature.author

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.domain.repository.AuthorRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ReportArticleDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val authorRepository: AuthorRepository,
) : ViewModel() {

    /**
     * Falls back to 100 when saved state holds no articleId.
     */
    private val articleId: Long = savedStateHandle.get<Long>("articleId") ?: 100L

    val uiState: StateFlow<ReportArticleUiState> =
        authorRepository.observeReportArticleDetail(articleId)
            .map { detail ->
                detail?.let(ReportArticleUiState::Success) ?: ReportArticleUiState.Error
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = ReportArticleUiState.Loading,
            )
}
