/*
 * Shows one exchange-rate card, built from a fetched rate configuration and the user's stored
 * from/to currency pair. doLoad fetches the configuration, resets the seconds counter and renders
 * the card. A loop started in init re-renders every second and refetches every ninth tick. A
 * preference collector re-renders when the stored pair differs from the displayed one. Swapping
 * and target selection only write preferences and leave rendering to that collector; until
 * rateConfig is set, every render is skipped.
 */
package com.dalvovex.wufang.feature.chance

import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseLoadViewModel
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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** 汇率工具卡片 ViewModel（接口数据，多货币） */
@HiltViewModel
class ExchangeRateViewModel @Inject constructor(
    private val userRemoteDataSource: UserRemoteDataSource,
    private val userPreferencesDataSource: UserPreferencesDataSource
) : DalvoVexBaseLoadViewModel<ExchangeRateCard>() {

    /**
     * Holds the latest successful fetch and is shared by doLoad, the timer and the collector. A
     * failed refetch never clears it.
     */
    private var rateConfig: ExchangeRateConfigDto? = null

    /** 汇率更新定时器协程 */
    private var timerJob: Job? = null

    /** 计时秒数：1-9 循环递增 */
    private var currentSeconds = 1

    /** 固定货币横滑选项 */
    private val _currencyTabs = listOf("USD", "CNY", "USDT", "EUR")

    init {
        // 1.监听货币偏好变化并更新卡片
        viewModelScope.launch {
            userPreferencesDataSource.userPreferences.collectLatest { prefs ->
                val from = prefs.exchangeRateFromCurrency
                val to = prefs.exchangeRateToCurrency
                // This is null whenever the state is not Success, so the check below then always
                // passes.
                val current = (uiState.value as? UiState.Success)?.data
                // 只有当货币发生变化时才更新卡片
                if (current?.fromCurrency != from || current?.toCurrency != to) {
                    // Before the first load there is nothing to render. doLoad draws the card once
                    // the configuration arrives.
                    if (rateConfig != null) {
                        updateCard(from, to)
                    }
                }
            }
        }

        // 2.启动实时刷新定时器
        startTimer()
    }

    /** 启动每秒一次的刷新定时器 */
    private fun startTimer() {
        // Cancelling first keeps a single loop, so the counter is not advanced twice per second.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            while (isActive) {
                delay(1_000)

                // Starting from 1, the ninth tick reaches 10, resets to 1 and refetches. The card
                // therefore shows 2 to 9 seconds, then 1.
                currentSeconds++
                if (currentSeconds > 9) {
                    // 重置计时并重新获取数据
                    currentSeconds = 1
                    val result = userRemoteDataSource.getExchangeRates()
                    // A failed or empty response keeps the previous configuration and sets no
                    // error state.
                    val data = (result as? ApiResult.Success)?.data?.data
                    if (data != null) {
                        rateConfig = data
                    }
                }

                // 读取当前偏好的货币更新卡片
                val prefs = userPreferencesDataSource.userPreferences.first()
                // Renders on every tick, even without new data, so the rateTime text advances.
                updateCard(prefs.exchangeRateFromCurrency, prefs.exchangeRateToCurrency)
            }
        }
    }

    override suspend fun doLoad() {
        val result = userRemoteDataSource.getExchangeRates()
        // A null result returns early, leaving the configuration and the counter unchanged.
        val data = result.unwrapOrError() ?: return
        rateConfig = data
        // 重置计数器
        currentSeconds = 1

        val prefs = userPreferencesDataSource.userPreferences.first()
        updateCard(prefs.exchangeRateFromCurrency, prefs.exchangeRateToCurrency)
    }

    /** 更新汇率卡片数据 */
    private fun updateCard(fromCurrency: String, toCurrency: String) {
        val cfg = rateConfig ?: return

        // An unmatched currency gives null, its value becomes zero, and the rate falls back to
        // "0".
        val fromItem = findItem(cfg, fromCurrency)
        val toItem = findItem(cfg, toCurrency)

        val fromValue = fromItem?.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val toValue = toItem?.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        // V / U 逻辑，保留最多 6 位小数，去除尾部多余的 0
        val rateValue = if (fromValue > BigDecimal.ZERO && toValue > BigDecimal.ZERO) {
            // rate = toValue / fromValue, rounded to 6 decimals. For example, from 7.2 and to 1
            // gives 0.138889. From 1 and to 7200 gives "7200", which is grouped into "7,200".
            BigDecimal.ONE.multiply(toValue)
                .divide(fromValue, 6, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString()
                .let { value ->
                    val parts = value.split(".")
                    // Groups only the integer part by reversing it, cutting 3-digit chunks and
                    // reversing back: "0027" becomes "002,7", then "7,200". Both values are
                    // positive here, so no sign needs handling.
                    var res = parts[0].reversed().chunked(3).joinToString(",").reversed()
                    if (parts.size > 1) {
                        res += "." + parts[1]
                    }
                    res
                }
        } else {
            "0"
        }

        // Falls back to the currency code when there is no match or the unit is null.
        val toUnit = toItem?.unit ?: toCurrency

        // 判断 toUnit 中是否含有字母，以决定是否加空格（如 CNY 和 USD 为字母，¥ 为符号）
        val toRateStr = if (toUnit.any { it.isLetter() }) {
            "1 $fromCurrency = $rateValue $toUnit"
        } else {
            "1 $fromCurrency = $toUnit$rateValue"
        }

        // 动态描述：实时报价 + 支持法币数量
        val desc = "支持 ${cfg.fiat.size} 法币 · ${cfg.crypto.size} 加密资产 · 实时报价"

        // fromAmount is always "1", and toAmount holds the comma-grouped rate.
        val card = ExchangeRateCard(
            id = "exchange_rate",
            title = "汇率转换",
            subtitle = desc,
            currencyTabs = _currencyTabs,
            fromCurrency = fromCurrency,
            fromIconUrl = fromItem?.icon,
            fromUnit = fromItem?.unit ?: fromCurrency,
            fromAmount = "1",
            toCurrency = toCurrency,
            toIconUrl = toItem?.icon,
            toUnit = toItem?.unit ?: toCurrency,
            toAmount = rateValue,
            rateText = toRateStr,
            rateTime = "${currentSeconds} 秒前"
        )

        // The collector in init compares stored currencies against the card published here.
        toSuccess(card)
    }

    /** 在聚合列表中查找币种资产 */
    private fun findItem(cfg: ExchangeRateConfigDto, curr: String): ExchangeRateItemDto? {
        // Searches hot, then fiat, then crypto, and the first hit wins. A currency listed in
        // several groups therefore resolves to its hot entry. Matching is case-insensitive on id,
        // unit or name.
        val all = cfg.hot + cfg.fiat + cfg.crypto
        return all.firstOrNull {
            it.id.equals(curr, ignoreCase = true) ||
                    it.unit.equals(curr, ignoreCase = true) ||
                    it.name.equals(curr, ignoreCase = true)
        }
    }

    /** 互换转换/被转换货币 */
    fun swapCurrencies() {
        viewModelScope.launch {
            val prefs = userPreferencesDataSource.userPreferences.first()
            // Only persists the reversed pair. The card updates when the collector sees currencies
            // that differ from those displayed.
            userPreferencesDataSource.setExchangeRateCurrencies(
                from = prefs.exchangeRateToCurrency,
                to = prefs.exchangeRateFromCurrency
            )
            // Flow 会在 DataStore 更新后自动触发 updateCard
        }
    }

    /** 设置目标货币 (To) */
    fun setTargetCurrency(currency: String) {
        viewModelScope.launch {
            val prefs = userPreferencesDataSource.userPreferences.first()
            // This is an exact, case-sensitive comparison. Choosing the current to currency writes
            // the same pair, so the collector finds no difference and does not re-render.
            if (prefs.exchangeRateFromCurrency == currency) {
                // 如果选中的恰好是原货币，则互换
                userPreferencesDataSource.setExchangeRateCurrencies(
                    from = prefs.exchangeRateToCurrency,
                    to = prefs.exchangeRateFromCurrency
                )
            } else {
                // 否则将原货币的选择作为原货币，选中的目标货币作为目标货币
                userPreferencesDataSource.setExchangeRateCurrencies(
                    from = prefs.exchangeRateFromCurrency,
                    to = currency
                )
            }
        }
    }
}
