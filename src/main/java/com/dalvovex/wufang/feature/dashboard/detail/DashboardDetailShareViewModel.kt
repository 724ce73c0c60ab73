/*
 * Fetches a share configuration for the card named by the saved-state "cardKey" argument and
 * exposes it with a flag that shows a share sheet. loadShareConfig fills both flows when a result
 * comes back; dismissShareSheet clears only the flag, so the last config stays held.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardDetailShareViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val marketRemoteDataSource: MarketRemoteDataSource
) : ViewModel() {
    /**
     * A missing argument becomes an empty key, which loadShareConfig treats as nothing to load.
     */
    private val cardKey: String = savedStateHandle.get<String>("cardKey") ?: ""

    private val _shareConfig = MutableStateFlow<ExchangeRecommendDto?>(null)
    val shareConfig: StateFlow<ExchangeRecommendDto?> = _shareConfig.asStateFlow()

    private val _showShareSheet = MutableStateFlow(false)
    val showShareSheet: StateFlow<Boolean> = _showShareSheet.asStateFlow()

    fun loadShareConfig() {
        if (cardKey.isBlank()) return
        viewModelScope.launch {
            marketRemoteDataSource.getShareConfig("data", cardKey)
                .unwrapOrNull()?.let {
                    _shareConfig.value = it
                    _showShareSheet.value = true
                }
        }
    }

    fun dismissShareSheet() {
        // Leaves shareConfig as it is; the next successful load replaces it.
        _showShareSheet.value = false
    }
}
