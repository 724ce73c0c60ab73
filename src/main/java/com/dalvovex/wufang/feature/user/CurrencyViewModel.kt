/*
 * Fetches the exchange-rate configuration through the injected remote source and exposes it, with
 * a loading flag, as read-only state flows for the UI. Callers use loadIfNeeded for the first
 * fetch and load(true) to fetch again. Each new launch first cancels the job held in loadJob.
 */
package com.dalvovex.wufang.feature.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ExchangeRateConfigDto

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** 计价货币：从接口拉取汇率配置 */
@HiltViewModel
class CurrencyViewModel @Inject constructor(
    private val userRemoteDataSource: UserRemoteDataSource
) : ViewModel() {

    /**
     * Stays null until a successful response, and a failed refresh leaves the previous config in
     * place.
     */
    private val _config = MutableStateFlow<ExchangeRateConfigDto?>(null)
    val config: StateFlow<ExchangeRateConfigDto?> = _config.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private var loadJob: Job? = null

    fun loadIfNeeded() {
        load(false)
    }

    fun load(forceRefresh: Boolean = false) {
        // Returns early when a config is already held or a request is running. forceRefresh skips
        // both checks and replaces a request already in flight.
        if (!forceRefresh && (_config.value != null || _loading.value)) return
        // A job can still be running here only when forceRefresh is true, and cancelling it lets
        // the new launch replace it.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _loading.value = true
            val result = userRemoteDataSource.getExchangeRates()
            // Non-success results are dropped without touching config.
            if (result is ApiResult.Success) {
                val data = result.data
                _config.value = data.data
            }
            // Cleared on both outcomes so that a later loadIfNeeded is not blocked by a stale
            // flag.
            _loading.value = false
        }
    }
}
