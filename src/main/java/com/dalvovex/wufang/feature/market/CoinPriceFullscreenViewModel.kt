/*
 * Loads kline data for one coin into fullscreen chart state, reading coin id, interval and chart
 * mode from URI-encoded navigation arguments. Construction publishes an initial state, starts
 * watching currency changes, then requests the first interval. Each currency change reloads the
 * current interval, and a counter discards responses overtaken by a newer request.
 */
package com.dalvovex.wufang.feature.market

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import com.dalvovex.wufang.feature.market.chart.toCoinPriceChartMode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CoinPriceFullscreenViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val marketRemoteDataSource: MarketRemoteDataSource,
    private val exchangeRateCache: ExchangeRateCache
) : DalvoVexBaseViewModel<CoinPriceFullscreenUiState>() {
    /**
     * A missing coinId becomes an empty string, not null.
     */
    private val coinId = savedStateHandle.get<String>("coinId")?.let { Uri.decode(it) }.orEmpty()
    private val initialInterval = savedStateHandle.get<String>("interval")?.let { Uri.decode(it) }
        ?.takeIf { it.isNotBlank() } ?: "1D"
    private val initialMode = savedStateHandle.get<String>("mode")?.let { Uri.decode(it) }.toCoinPriceChartMode()
    private var klineRequestToken = 0

    init {
        toSuccess(
            CoinPriceFullscreenUiState(
                coinId = coinId,
                interval = initialInterval,
                initialMode = initialMode
            )
        )
        observeExchangeRateCurrencyChanges()
        loadKline(initialInterval)
    }

    private fun observeExchangeRateCurrencyChanges() {
        launch {
            exchangeRateCache.currencyChanged.collect {
                val interval = currentData?.interval ?: initialInterval
                loadKline(interval)
            }
        }
    }

    fun loadKline(interval: String) {
        val targetInterval = interval.ifBlank { "1D" }
        val previous = currentData ?: CoinPriceFullscreenUiState(
            coinId = coinId,
            interval = targetInterval,
            initialMode = initialMode
        )
        toSuccess(previous.copy(interval = targetInterval, isLoading = true, errorMessage = null))
        // Incrementing before launch means an older response is dropped at the check below, for
        // example token 1 finishing after token 2 was issued.
        val token = ++klineRequestToken
        launch {
            val result = marketRemoteDataSource.getCoinKline(coinId, targetInterval)
            if (token != klineRequestToken) return@launch
            val next = result.bodyOrNull()
            // State is read again after the suspending call so changes made meanwhile survive; a
            // null body keeps the previous kline while still clearing loading and error.
            val current = currentData ?: previous
            toSuccess(current.copy(interval = targetInterval, kline = next ?: current.kline, isLoading = false, errorMessage = null))
        }
    }
}
