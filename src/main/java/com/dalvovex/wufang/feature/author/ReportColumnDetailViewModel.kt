/*
 * Turns the repository's report column detail stream into screen state: a null detail becomes
 * Error and any other detail becomes Success, while Loading stands until the first value arrives.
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
class ReportColumnDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val authorRepository: AuthorRepository,
) : ViewModel() {
    /**
     * Falls back to column 1 when the saved state holds no columnId.
     */
    private val columnId: Long = savedStateHandle["columnId"] ?: 1L

    /**
     * Upstream collection stops 5 seconds after the last subscriber leaves, so a quick
     * configuration change keeps it running.
     */
    val uiState: StateFlow<ReportColumnUiState> = authorRepository.observeReportColumnDetail(
        columnId = columnId,
    ).map { detail ->
        if (detail == null) {
            ReportColumnUiState.Error
        } else {
            ReportColumnUiState.Success(detail = detail)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = ReportColumnUiState.Loading,
    )
}
