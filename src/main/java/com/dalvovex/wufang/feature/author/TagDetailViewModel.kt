/*
 * Exposes a tag's detail as UI state, turning each nullable TagDetail from the repository into
 * Success or Error.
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
class TagDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val authorRepository: AuthorRepository,
) : ViewModel() {

    /**
     * Uses the saved tagId argument, or 1 when it is absent.
     */
    private val tagId: Long = savedStateHandle["tagId"] ?: 1L

    /**
     * Loading only shows until the first emission. The upstream stays alive 5 seconds after the
     * last subscriber leaves, so brief gaps don't restart it.
     */
    val uiState: StateFlow<TagDetailUiState> =
        authorRepository.observeTagDetail(tagId)
            .map { state -> state?.let { TagDetailUiState.Success(it) } ?: TagDetailUiState.Error }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = TagDetailUiState.Loading,
            )
}
