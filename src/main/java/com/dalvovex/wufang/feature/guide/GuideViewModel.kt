/*
 * Holds the guide's fixed page list and current position in a StateFlow, filled in when the
 * ViewModel is built. Callers report page moves through onPageChanged, which recomputes the
 * last-page flag. completeGuide saves first-launch completion, marks the state completed, then
 * runs the caller's callback.
 */
package com.dalvovex.wufang.feature.guide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class GuideViewModel @Inject constructor(
    private val userPreferencesDataSource: UserPreferencesDataSource
) : ViewModel() {

    private val _uiState = MutableStateFlow(GuideUiState())
    val uiState: StateFlow<GuideUiState> = _uiState.asStateFlow()

    init {
        loadGuidePages()
    }

    private fun loadGuidePages() {
        val pages = listOf(
            GuidePageItem(
                id = "guide_1",
                descText = "guide_page_1"
            ),
            GuidePageItem(
                id = "guide_2",
                descText = "guide_page_2"
            ),
            GuidePageItem(
                id = "guide_3",
                descText = "guide_page_3"
            )
        )

        // With one page or none, the state counts as the last page from the start.
        _uiState.update { 
            it.copy(
                pages = pages,
                isLastPage = pages.size <= 1
            ) 
        }
    }

    fun onPageChanged(index: Int) {
        // With three pages, index 2 or above is last. An empty list makes every index last. The
        // index is stored without a range check.
        val isLast = index >= _uiState.value.pages.size - 1
        _uiState.update { 
            it.copy(
                currentPageIndex = index,
                isLastPage = isLast
            ) 
        }
    }

    fun completeGuide(onFinished: () -> Unit) {
        viewModelScope.launch {
            // This runs first, so the completed flag and onFinished come only after the preference
            // call returns. The work stops if viewModelScope is cancelled.
            userPreferencesDataSource.setFirstLaunchComplete()
            _uiState.update { it.copy(isCompleted = true) }
            onFinished()
        }
    }
}
