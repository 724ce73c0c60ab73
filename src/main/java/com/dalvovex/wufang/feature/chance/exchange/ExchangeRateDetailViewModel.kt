/*
 * Drives a currency converter screen. It restores the saved currency pair and loads a rate config
 * from the remote source. It then converts typed amounts between the two currencies using the
 * numeric value of each matching item. UI state lives in the base class and is changed only
 * through updateState, which ignores updates until the state is Success. The currency picker has
 * its own StateFlow. A one-second timer refreshes the elapsed-seconds text and refetches rates,
 * and each change that affects numbers ends in recomputeAll.
 */
package com.dalvovex.wufang.feature.chance.exchange

import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseViewModel
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ExchangeRateConfigDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRateItemDto
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

@HiltViewModel
class ExchangeRateDetailViewModel @Inject constructor(
    private val userRemoteDataSource: UserRemoteDataSource,
    private val userPreferencesDataSource: UserPreferencesDataSource,
) : DalvoVexBaseViewModel<ExchangeRateDetailUiState>() {

    /**
     * Stays null until the first successful fetch; recomputeAll and updateSelectorList do nothing
     * while it is null.
     */
    private var rateConfig: ExchangeRateConfigDto? = null
    private var timerJob: Job? = null
    /**
     * Starts at 1 and is not reset by startTimer, so a retry continues counting from its current
     * value.
     */
    private var currentSeconds = 1

    private val _selectorState = MutableStateFlow(CurrencySelectorState())
    val selectorState: StateFlow<CurrencySelectorState> = _selectorState.asStateFlow()

    init {
        viewModelScope.launch {
            // Reads a single snapshot of preferences; later preference changes are not observed
            // here.
            val prefs = userPreferencesDataSource.userPreferences.first()
            // Must come before fetchConfig, because recomputeAll and updateState return early
            // unless the state is already Success.
            toSuccess(
                ExchangeRateDetailUiState(
                    fromCurrency = prefs.exchangeRateFromCurrency,
                    toCurrency = prefs.exchangeRateToCurrency,
                )
            )
            fetchConfig()
            startTimer()
        }
    }

    private fun fetchConfig() {
        viewModelScope.launch {
            val response = userRemoteDataSource.getExchangeRates()
            // A non-Success result or a null payload keeps the previous config and sets no error
            // state.
            val data = (response as? ApiResult.Success)?.data?.data
            if (data == null) return@launch
            rateConfig = data
            recomputeAll()
            updateSelectorList()
        }
    }

    fun retry() {
        // startTimer cancels the running loop first, so repeated retries never stack timers.
        fetchConfig()
        startTimer()
    }

    // Ticks every second; after the counter passes 9 it resets and the rates are reloaded.
    private fun startTimer() {
        // Without this cancel, each call would add another loop that increments the same counter.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            while (isActive) {
                delay(1000)
                currentSeconds++
                if (currentSeconds > 9) {
                    // From 1, the ninth tick reaches 10 and triggers a refetch, so rates reload
                    // about every nine seconds.
                    currentSeconds = 1
                    val response = userRemoteDataSource.getExchangeRates()
                    val data = (response as? ApiResult.Success)?.data?.data
                    if (data != null) {
                        rateConfig = data
                        recomputeAll()
                        updateSelectorList()
                    }
                }
                // Written after any refetch, so the text shows 1 right after a reload.
                updateState { it.copy(secondsText = "$currentSeconds 秒前") }
            }
        }
    }

    fun onAmountChanged(amount: String, side: EditingSide) {
        // Removes grouping commas so the text can parse as BigDecimal, e.g. "1,234.5" becomes
        // "1234.5".
        val cleanAmount = amount.replace(",", "")
        // Recorded before the amount so recomputeAll knows which side is the input and which it
        // overwrites.
        updateState { it.copy(editingSide = side) }
        when (side) {
            EditingSide.FROM -> updateState { it.copy(fromAmount = cleanAmount) }
            else -> updateState { it.copy(toAmount = cleanAmount) }
        }
        recomputeAll()
    }

    fun setQuickAmount(amount: String) {
        onAmountChanged(amount, EditingSide.FROM)
    }

    fun swapCurrencies() {
        updateState { state ->
            val newFromCurrency = state.toCurrency
            val newFromItem = state.toItem
            val newToCurrency = state.fromCurrency
            val newToItem = state.fromItem
            // An empty from amount becomes "1" so the swap still shows a result; toAmount is not
            // swapped but recomputed from the new from side.
            val newFromAmount = state.fromAmount.ifEmpty { "1" }
            state.copy(
                fromCurrency = newFromCurrency,
                fromItem = newFromItem,
                toCurrency = newToCurrency,
                toItem = newToItem,
                fromAmount = newFromAmount,
                editingSide = EditingSide.FROM,
            )
        }
        recomputeAll()
        savePreferences()
    }

    fun openCurrencySelector(side: EditingSide) {
        _selectorState.update {
            // Each opening clears the previous search so the full list is shown.
            it.copy(isVisible = true, side = side, searchQuery = "")
        }
        updateSelectorList()
    }

    fun closeCurrencySelector() {
        _selectorState.update { it.copy(isVisible = false) }
    }

    fun onSearchQueryChanged(query: String) {
        _selectorState.update { it.copy(searchQuery = query) }
        updateSelectorList()
    }

    fun selectCurrency(symbol: String) {
        // The side comes from the value openCurrencySelector stored.
        val side = _selectorState.value.side
        updateState { state ->
            when (side) {
                EditingSide.FROM -> {
                    // Choosing the currency already on the other side swaps the two currencies.
                    state.copy(
                        fromCurrency = symbol,
                        toCurrency = if (symbol == state.toCurrency) state.fromCurrency else state.toCurrency,
                        editingSide = EditingSide.FROM,
                    )
                }
                else -> {
                    // Both branches set FROM, so after any pick the to amount is recomputed from
                    // the from amount.
                    state.copy(
                        fromCurrency = if (symbol == state.fromCurrency) state.toCurrency else state.fromCurrency,
                        toCurrency = symbol,
                        editingSide = EditingSide.FROM,
                    )
                }
            }
        }
        recomputeAll()
        savePreferences()
        closeCurrencySelector()
    }

    private fun savePreferences() {
        // Skipped when the state is not Success; the write runs in a coroutine so the caller does
        // not wait for it.
        val state = (uiState.value as? UiState.Success)?.data ?: return
        viewModelScope.launch {
            userPreferencesDataSource.setExchangeRateCurrencies(state.fromCurrency, state.toCurrency)
        }
    }

    private fun recomputeAll() {
        val config = rateConfig ?: return
        val state = (uiState.value as? UiState.Success)?.data ?: return
        val fromItem = findItem(config, state.fromCurrency)
        val toItem = findItem(config, state.toCurrency)
        // A missing item or an unparsable value becomes zero, which skips conversion below and
        // leaves both amounts as they were.
        val fromValue = fromItem?.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val toValue = toItem?.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        var fromAmount = state.fromAmount
        var toAmount = state.toAmount
        // Requiring both values to be positive also rules out division by zero.
        if (fromValue > BigDecimal.ZERO && toValue > BigDecimal.ZERO) {
            when (state.editingSide) {
                EditingSide.FROM -> {
                    val fromIn = state.fromAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    // Zero or unparsable input clears the other side instead of showing 0.
                    toAmount = if (fromIn.compareTo(BigDecimal.ZERO) == 0) {
                        ""
                    } else {
                        // With fromValue 2 and toValue 7, input 3 gives 3×7/2 = 10.500000 at scale
                        // 6, which is stripped to "10.5".
                        fromIn
                            .multiply(toValue)
                            .divide(fromValue, 6, RoundingMode.HALF_UP)
                            .stripTrailingZeros()
                            .toPlainString()
                    }
                }
                else -> {
                    val toIn = state.toAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    fromAmount = if (toIn.compareTo(BigDecimal.ZERO) == 0) {
                        ""
                    } else {
                        toIn
                            .multiply(fromValue)
                            .divide(toValue, 6, RoundingMode.HALF_UP)
                            .stripTrailingZeros()
                            .toPlainString()
                    }
                }
            }
        }

        // Rate with thousands separators in the integer part.
        val rate = if (fromValue > BigDecimal.ZERO && toValue > BigDecimal.ZERO) {
            // Rate of one from unit in to units, e.g. 7/2 gives "3.5".
            BigDecimal.ONE.multiply(toValue).divide(fromValue, 6, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString()
                .let { raw ->
                    val parts = raw.split(".")
                    // Groups by reversing, chunking by three and reversing back: "1234567" becomes
                    // "7654321", then "765,432,1", then "1,234,567".
                    val left = parts[0].reversed().chunked(3).joinToString(",").reversed()
                    if (parts.size > 1) "$left.${parts[1]}" else left
                }
        } else "0"
        // Falls back to the currency symbol when the item is missing or has no unit.
        val rateUnit = toItem?.unit ?: state.toCurrency
        // Textual units go after the number, symbols before it.
        val hasLetters = rateUnit.any { it.isLetter() }
        // A unit "BTC" gives "1 ETH = 3.5 BTC", while "$" gives "1 ETH = $3.5".
        val rateText = if (hasLetters) {
            "1 ${state.fromCurrency} = $rate $rateUnit"
        } else {
            "1 ${state.fromCurrency} = $rateUnit$rate"
        }

        // The matched items, counts and rate text are written even when the conversion was
        // skipped.
        updateState {
            it.copy(
                fromItem = fromItem,
                toItem = toItem,
                fromAmount = fromAmount,
                toAmount = toAmount,
                fiatCount = config.fiat.size,
                cryptoCount = config.crypto.size,
                rateText = rateText,
            )
        }
    }

    private fun updateSelectorList() {
        val config = rateConfig ?: return
        // An all-blank query trims to empty, which matches every item.
        val query = _selectorState.value.searchQuery.trim().lowercase()

        // Only crypto and fiat lists are offered in the picker; hot items are not filtered into
        // it.
        val filteredCrypto = config.crypto.filter { item ->
            symMatches(item, query)
        }
        val filteredFiat = config.fiat.filter { item ->
            symMatches(item, query)
        }

        _selectorState.update {
            it.copy(
                cryptoCoins = filteredCrypto,
                fiatCoins = filteredFiat,
            )
        }
    }

    /**
     * Null id, name or unit fields never match a non-empty query.
     */
    private fun symMatches(item: ExchangeRateItemDto, query: String): Boolean {
        if (query.isEmpty()) return true
        return item.id?.lowercase()?.contains(query) == true ||
            item.name?.lowercase()?.contains(query) == true ||
            item.unit?.lowercase()?.contains(query) == true
    }

    private fun findItem(config: ExchangeRateConfigDto, symbol: String): ExchangeRateItemDto? {
        // Searches hot, then fiat, then crypto; the first item whose id, unit or name equals the
        // symbol ignoring case wins, so a duplicate in the hot list takes precedence.
        return (config.hot + config.fiat + config.crypto).firstOrNull { item ->
            item.id.equals(symbol, ignoreCase = true) ||
                item.unit.equals(symbol, ignoreCase = true) ||
                item.name.equals(symbol, ignoreCase = true)
        }
    }

    /**
     * Drops the update when the state is not Success; every write goes through toSuccess.
     */
    private fun updateState(updater: (ExchangeRateDetailUiState) -> ExchangeRateDetailUiState) {
        val state = (uiState.value as? UiState.Success)?.data ?: return
        toSuccess(updater(state))
    }
}
