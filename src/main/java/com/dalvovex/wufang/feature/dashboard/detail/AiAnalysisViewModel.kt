/*
 * Loads the AI reading for one card, keyed by the navigation argument cardKey, and publishes it
 * through the base loading view model's success state.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.lifecycle.SavedStateHandle

import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseLoadViewModel
import com.dalvovex.wufang.data.remote.dto.CardAiReadDto
import com.dalvovex.wufang.domain.repository.DashboardRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class AiAnalysisViewModel @Inject constructor(
    private val repository: DashboardRepository,
    savedStateHandle: SavedStateHandle
) : DalvoVexBaseLoadViewModel<CardAiReadDto>() {

    /**
     * Read once at construction, so a missing cardKey argument throws IllegalStateException and
     * the view model cannot be created without it.
     */
    private val cardKey: String =
        savedStateHandle["cardKey"] ?: error("Required value was null.")

    override suspend fun doLoad() {
        val data = repository.getCardAiRead(cardKey).unwrapResultOrError()
        // toSuccess runs only for a non-null DTO; a null result sets no success state here.
        data?.let { toSuccess(it) }
    }
}
