/*
 * Exposes the stored AI preferences to the UI as a StateFlow and writes each setting change back
 * through the data source. Reads come from the data source's aiPreferences flow, converted into a
 * StateFlow in viewModelScope. Each update method launches a coroutine that calls one setter, and
 * no copy of the values is kept here.
 */
package com.dalvovex.wufang.feature.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.datastore.AiPreferencesDataSource
import com.dalvovex.wufang.core.model.AiPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class AIPreferenceViewModel @Inject constructor(
    private val aiPreferencesDataSource: AiPreferencesDataSource
) : ViewModel() {

    /**
     * While the flow is idle it shares upstream collection across subscribers and keeps it running
     * for 5000 ms after the last one leaves, so a brief gap does not restart it. Collectors see
     * AiPreferences(0, 0) until the source emits.
     */
    val aiPreferences: StateFlow<AiPreferences> = aiPreferencesDataSource.aiPreferences
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = AiPreferences(0, 0)
        )

    fun updateSessionMode(mode: Int) {
        // The method returns before the write finishes. If the view model is cleared first, the
        // write is cancelled with viewModelScope.
        viewModelScope.launch {
            aiPreferencesDataSource.setSessionMode(mode)
        }
    }

    fun updateAiResponseLanguageIndex(index: Int) {
        viewModelScope.launch {
            aiPreferencesDataSource.setAiResponseLanguageIndex(index)
        }
    }

    fun updateAutoTranslate(enabled: Boolean) {
        viewModelScope.launch {
            aiPreferencesDataSource.setAutoTranslate(enabled)
        }
    }

    fun updateTermGlossary(enabled: Boolean) {
        viewModelScope.launch {
            aiPreferencesDataSource.setTermGlossary(enabled)
        }
    }

    fun updateStyleIndex(index: Int) {
        viewModelScope.launch {
            aiPreferencesDataSource.setStyleIndex(index)
        }
    }

    fun updateContextAssociate(enabled: Boolean) {
        viewModelScope.launch {
            aiPreferencesDataSource.setContextAssociate(enabled)
        }
    }

    fun updateFollowUpSuggest(enabled: Boolean) {
        viewModelScope.launch {
            aiPreferencesDataSource.setFollowUpSuggest(enabled)
        }
    }

    fun updateDataSourceCite(enabled: Boolean) {
        viewModelScope.launch {
            aiPreferencesDataSource.setDataSourceCite(enabled)
        }
    }

    fun updateHistoryRetentionIndex(index: Int) {
        viewModelScope.launch {
            aiPreferencesDataSource.setHistoryRetentionIndex(index)
        }
    }

    /**
     * As with the other setters, the new value reaches aiPreferences only when the data source
     * flow emits it.
     */
    fun updateAllowImproveAI(enabled: Boolean) {
        viewModelScope.launch {
            aiPreferencesDataSource.setAllowImproveAI(enabled)
        }
    }
}
