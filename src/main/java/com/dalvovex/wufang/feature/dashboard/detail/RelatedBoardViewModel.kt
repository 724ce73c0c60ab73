/*
 * Loads the related board for one card. The card key comes from the saved state, and doLoad
 * fetches that card's board and passes it to toSuccess.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.lifecycle.SavedStateHandle

import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseLoadViewModel
import com.dalvovex.wufang.data.remote.dto.DashboardRelatedBoardDto
import com.dalvovex.wufang.domain.repository.DashboardRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class RelatedBoardViewModel @Inject constructor(
    private val repository: DashboardRepository,
    savedStateHandle: SavedStateHandle
) : DalvoVexBaseLoadViewModel<DashboardRelatedBoardDto>() {
    /**
     * A missing "cardKey" throws during construction.
     */
    private val cardKey: String = savedStateHandle["cardKey"]
        ?: error("Required value was null.")

    override suspend fun doLoad() {
        // A null unwrapped result returns before toSuccess, so no success state is set.
        val data = repository.getModuleCardRelatedBoard(cardKey).unwrapResultOrError()
            ?: return

        toSuccess(data)
    }
}
