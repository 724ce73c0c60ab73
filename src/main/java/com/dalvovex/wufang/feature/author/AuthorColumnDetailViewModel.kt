/*
 * Merges three repository flows for one author id into a single screen state and forwards follow
 * toggles to the repository; the id is read once from saved state and every repository call uses
 * it.
 */
package com.dalvovex.wufang.feature.author

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvovex.wufang.domain.repository.AuthorRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class AuthorColumnDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val authorRepository: AuthorRepository,
) : ViewModel() {
    /**
     * Read once at construction; if no "authorId" argument is present, the id falls back to 1001.
     */
    private val authorId: Long = savedStateHandle.get<Long>("authorId") ?: 1001L

    /**
     * Stays Loading until all three flows have emitted at least once; the upstream flows are kept
     * for 5 seconds after the last collector leaves.
     */
    val uiState: StateFlow<AuthorColumnUiState> =
        combine(
            authorRepository.observeAuthor(authorId),
            authorRepository.observeHotArticles(authorId),
            authorRepository.observeAuthorArticles(authorId),
        ) { author, hotArticles, articles ->
            if (author != null) {
                AuthorColumnUiState.Success(author, hotArticles, articles)
            } else {
                // A null author yields Error even when the article lists are non-empty.
                AuthorColumnUiState.Error
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = AuthorColumnUiState.Loading,
        )

    fun toggleFollow() {
        viewModelScope.launch {
            authorRepository.toggleFollow(authorId)
        }
    }
}
