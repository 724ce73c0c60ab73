/*
 * Turns stored user preferences into a screen state flow and writes each settings change back to
 * the preferences source from a coroutine in viewModelScope. Those writes come back through
 * userPreferences, updating uiState and the exchange-rate loop. pollExchangeRate is a separate
 * suspend loop. It watches the chosen currency, sets PriceUtil.unit and refreshes the rate into
 * ExchangeRateCache every five seconds, restarting whenever the currency changes.
 */
package com.dalvovex.wufang

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.auth.LoginGuard
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource
import com.dalvovex.wufang.core.model.AppLanguage
import com.dalvovex.wufang.core.model.ReaderTagSettings
import com.dalvovex.wufang.core.model.ThemeMode
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.bean.ExchangeRate
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.repository.ExchangeRateCache
import com.dalvovex.wufang.data.repository.HomeNavConfigRepository
import com.dalvovex.wufang.util.PriceUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val userPreferencesDataSource: UserPreferencesDataSource,
    private val userRemoteDataSource: UserRemoteDataSource,
    private val exchangeRateCache: ExchangeRateCache,
    private val homeNavConfigRepository: HomeNavConfigRepository,
    val loginGuard: LoginGuard,
    val sessionManager: SessionManager,
) : ViewModel() {

    /**
     * Holds the default MainUiState() until preferences first emit, and the upstream collection
     * stops 5000 ms after the last subscriber leaves; the language tag is passed through
     * AppLanguage.fromLanguageTag before it is shown.
     */
    val uiState: StateFlow<MainUiState> = userPreferencesDataSource.userPreferences
        .map {
            MainUiState(
                isReady = true,
                themeMode = it.themeMode,
                languageTag = AppLanguage.fromLanguageTag(it.languageTag).languageTag,
                timezone = it.timezone,
                currencyCode = it.currencyCode,
                marketHabits = it.marketHabits,
                userPreferences = it
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = MainUiState()
        )

    /**
     * Never returns on its own, so the caller must cancel its coroutine to stop polling;
     * collectLatest cancels the running loop whenever the currency code or unit changes.
     */
    suspend fun pollExchangeRate() {
        // 监听用户选择的法币，切换时立即刷新一次汇率，确保价格体系及时切换。
        var hasObservedCurrency = false
        userPreferencesDataSource.userPreferences
            .map { it.currencyCode to it.currencyUnit }
            .distinctUntilChanged()
            .collectLatest { (currencyCode, currencyUnit) ->
                var shouldNotifyCurrencyChanged = hasObservedCurrency
                hasObservedCurrency = true
                PriceUtil.unit = currencyUnit
                // Ends only when collectLatest cancels this block for a new currency, or when the
                // caller's coroutine is cancelled.
                while (coroutineContext.isActive) {
                    val updated = refreshExchangeRate(currencyCode, shouldNotifyCurrencyChanged)
                    if (updated) {
                        // 首次成功刷新后，本轮后续轮询不再广播切币事件；
                        // 若本次仍失败，下一轮继续允许“首次成功”广播一次。
                        shouldNotifyCurrencyChanged = false
                    }
                    // Waits after failures as well as successes, so a failed request is retried
                    // after 5000 ms.
                    delay(EXCHANGE_RATE_REFRESH_INTERVAL_MS)
                }
            }
    }

    private suspend fun refreshExchangeRate(
        currencyCode: String,
        notifyCurrencyChanged: Boolean
    ): Boolean {
        // Yields true only for a Success whose body has status 200 and non-null data; errors and
        // other statuses return false and leave the cache unchanged.
        when (val result = userRemoteDataSource.getExchangeRate(currencyCode)) {
            is ApiResult.Success -> {
                val responseBody = result.data
                val rateData = responseBody.data
                if (responseBody.status == 200 && rateData != null) {
                    exchangeRateCache.save(
                        ExchangeRate(rateData.usdValue, rateData.value),
                        notifyCurrencyChanged
                    )
                    return true
                }
            }
            is ApiResult.Error -> Unit
        }
        return false
    }

    fun toggleThemeMode(isDarkTheme: Boolean) {
        viewModelScope.launch {
            // The argument describes the current theme, so true stores LIGHT and false stores
            // DARK.
            val nextThemeMode = if (isDarkTheme) ThemeMode.LIGHT else ThemeMode.DARK
            userPreferencesDataSource.setThemeMode(nextThemeMode)
        }
    }

    fun setThemeMode(themeMode: ThemeMode) {
        viewModelScope.launch {
            userPreferencesDataSource.setThemeMode(themeMode)
        }
    }

    fun setLanguage(languageTag: String) {
        // Called synchronously, before the launched write, so it is already set when the new
        // language reaches the preferences flow.
        homeNavConfigRepository.skipNextRefresh()
        viewModelScope.launch {
            userPreferencesDataSource.setLanguageTag(languageTag)
        }
    }

    fun setTimezone(timezone: String) {
        viewModelScope.launch {
            userPreferencesDataSource.setTimezone(timezone)
        }
    }

    fun setCurrencyCode(currencyCode: String, currencyUnit: String) {
        viewModelScope.launch {
            userPreferencesDataSource.setCurrencyCode(currencyCode, currencyUnit)
        }
    }

    fun setMarketHabits(marketHabits: String) {
        viewModelScope.launch {
            userPreferencesDataSource.setMarketHabits(marketHabits)
        }
    }

    fun setReaderFontSize(size: String) {
        viewModelScope.launch {
            userPreferencesDataSource.setReaderFontSize(size)
        }
    }

    /**
     * Overload taking an Int size; the String version above passes its value through unchanged.
     */
    fun setReaderFontSize(appSize: Int) {
        viewModelScope.launch {
            userPreferencesDataSource.setReaderFontSize(appSize)
        }
    }

    fun setReaderTagSettings(settings: ReaderTagSettings) {
        viewModelScope.launch {
            userPreferencesDataSource.setReaderTagSettings(settings)
        }
    }

    private companion object {
        /**
         * The pause between rate requests in pollExchangeRate, whether the previous request
         * succeeded or failed.
         */
        const val EXCHANGE_RATE_REFRESH_INTERVAL_MS = 5000L
    }
}
