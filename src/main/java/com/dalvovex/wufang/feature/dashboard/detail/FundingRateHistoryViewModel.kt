/*
 * Loads and maps the data for a funding-rate history detail screen: an overview, a trend chart, a
 * per-exchange rate comparison and a set of statistics cards. A full load runs the trend,
 * comparison and statistics requests in parallel and builds one content object from them. The
 * symbol list is fetched once and then kept. Each of the three sections has its own selected
 * symbol, and the switch and update methods refetch only their own section and copy the result
 * onto the latest success state. Any request that does not return success leaves its section empty
 * with a default title.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto
import com.dalvovex.wufang.data.remote.dto.ExchangeFundingRateCompareDto
import com.dalvovex.wufang.data.remote.dto.ExchangeFundingRateCompareItemDto
import com.dalvovex.wufang.data.remote.dto.FundingRateStatsCardDto
import com.dalvovex.wufang.data.remote.dto.FundingRateStatsDto
import com.dalvovex.wufang.data.remote.dto.SymbolItemDto
import com.dalvovex.wufang.domain.repository.DashboardRepository
import com.dalvovex.wufang.feature.dashboard.ChangeType

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

@HiltViewModel
class FundingRateHistoryViewModel @Inject constructor(
    private val repository: DashboardRepository,
    savedStateHandle: SavedStateHandle
) : BaseDashboardDetailViewModel<FundingRateHistoryUiContent>(
) {

    // --- 状态存储 ---
    // 缓存完整列表
    private var cachedSymbols: List<SymbolItemDto>? = null

    /**
     * Each selection starts from the "tokenType" saved-state argument, or "BTC" when it is absent.
     * The overview and statistics read selectedSymbol, while the trend and comparison sections
     * read their own variables, so changing one selection does not move the others.
     */
    var selectedSymbol by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set
    var selectedTrendSymbol by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set
    var selectedTrendMarginType by mutableStateOf("usd")
        private set
    var selectedTrendRangeType by mutableStateOf("1Y")
        private set
    var selectedCompareSymbol by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set

    /**
     * On success the overview is returned with its tab set to null, and any other result passes
     * through unchanged.
     */
    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> {
        return repository.getFundingRateHistoryOverview(selectedSymbol).let { result ->
            if (result is ApiResult.Success) {
                ApiResult.Success(result.data.copy(tab = null))
            } else {
                result
            }
        }
    }

    override suspend fun fetchContentData(): FundingRateHistoryUiContent {
        return coroutineScope {
            // A. 获取币种列表 (有缓存用缓存，无缓存调用接口)
            if (cachedSymbols == null) {
                // This request runs only while nothing is cached. A failed request leaves the
                // cache null, so the next full load asks again, and meanwhile the content falls
                // back to an empty symbol list.
                val result = repository.getSymbols()
                cachedSymbols = (result as? ApiResult.Success)?.data
            }

            // The three requests start together inside coroutineScope, and the awaits below wait
            // for all of them before the content is built. Each helper returns null on a
            // non-success result, and the mapping then uses defaults.
            val trendDeferred = async {
                fetchTrendData(selectedTrendSymbol, selectedTrendMarginType, selectedTrendRangeType)
            }

            val compareDeferred = async {
                fetchCompareData(selectedCompareSymbol)
            }

            val statsDeferred = async {
                fetchStatsData(selectedSymbol)
            }

            // 等待请求
            val trendDto = trendDeferred.await()
            val compareDto = compareDeferred.await()
            val statsDto = statsDeferred.await()

            // B. 映射 UI 数据
            FundingRateHistoryUiContent(
                symbols = cachedSymbols ?: emptyList(),

                // Trend
                trendData = trendDto?.list.mapTrendPoints(),
                trendTitle = trendDto?.title ?: "资金费率历史走势",

                // Exchange
                exchangeRates = compareDto?.list.mapExchangeRates(),
                exchangeRatesTitle = compareDto?.title ?: "交易所费率对比",
                exchangeRatesInterval = compareDto?.intervalText ?: "",

                //Options Symbol Selector
                exchangeRatesSymbolTabs = compareDto?.symbolTab ?: emptyList(),

                // Stats
                rateStats = statsDto?.cards.mapStats(),
                rateStatsTitle = statsDto?.title ?: "费率统计",
                rateStatsInterval = statsDto?.rangeText ?: ""
            )
        }
    }

    // --- 内部请求函数 ---

    private suspend fun fetchTrendData(
        symbol: String,
        marginType: String,
        rangeType: String
    ): DashboardDetailTrendDto? {
        // The symbol is sent as given, but margin and range are lowercased here, so "1Y" is sent
        // as "1y". The repository call takes the range before the margin.
        val marginTypeLower = marginType.lowercase()
        val rangeTypeLower = rangeType.lowercase()
        val result = repository.getFundingRateHistoryTrend(symbol, rangeTypeLower, marginTypeLower)
        return if (result is ApiResult.Success) result.data else null
    }

    /**
     * Like the other fetch helpers, this turns any non-success ApiResult into null.
     */
    private suspend fun fetchCompareData(symbol: String): ExchangeFundingRateCompareDto? {
        val result = repository.getExchangeFundingRateCompare(symbol)
        return if (result is ApiResult.Success) result.data else null
    }

    private suspend fun fetchStatsData(symbol: String): FundingRateStatsDto? {
        val result = repository.getFundingRateStats(symbol)
        return if (result is ApiResult.Success) result.data else null
    }

    // --- 映射函数 ---

    private fun List<List<Any?>>?.mapTrendPoints(): List<FundingRateChartPoint> {
        // Null or empty input gives an empty chart. Each row is a positional list, and rows with
        // fewer than four entries are dropped. Entry 2 is never read.
        if (this.isNullOrEmpty()) return emptyList()
        return this.mapNotNull { innerList ->
            if (innerList.size < 4) return@mapNotNull null
            // [0]: Timestamp
            val timeLong = (innerList[0] as? Number)?.toLong() ?: 0L
            // The label is the raw first entry's text unless that entry is a positive number. For
            // example, a row starting with "n/a" keeps timeLong 0 and the label "n/a".
            var timeStr =
                innerList[0].toString()
            // [1]: Margin Rate
            val marginRate = innerList.getOrNull(1)?.let {
                (it as? Number)?.toFloat()
                    ?: it.toString().toFloatOrNull()
            } ?: 0f
            // [3]: Fund Rate
            val fundRate = innerList.getOrNull(3)?.let {
                (it as? Number)?.toFloat()
                    ?: it.toString().toFloatOrNull()
            } ?: 0f
            // Both rates accept numbers or numeric strings and become 0f otherwise. A positive
            // timestamp is read as seconds and multiplied by 1000 to get Date's milliseconds. It
            // is then formatted in the device's default locale and time zone.
            if (timeLong > 0) {
                // 秒级时间戳转日期字符串
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val date = Date(timeLong * 1000)
                timeStr = sdf.format(date)
            }
            FundingRateChartPoint(timeLong, timeStr, marginRate, fundRate)
        }
    }

    private fun List<ExchangeFundingRateCompareItemDto>?.mapExchangeRates(): List<ExchangeFundingRate> {
        val list = this ?: emptyList()
        if (list.isEmpty()) return emptyList()

        // Bars are scaled against the largest absolute rate. For example, rates 0.01 and -0.02
        // give a max of 0.02, so progress is 0.5 and 1.0. When every rate is zero or null, the
        // divisor becomes 1.0, which avoids dividing by zero and gives progress 0.
        val maxRate = list.maxOfOrNull { abs(it.fundingRate ?: 0.0) } ?: 0.0
        val maxAbsRate = if (maxRate > 0) maxRate else 1.0

        return list.map { item ->
            val rawName = item.exchange ?: "Unknown"
            // The initial is the first character of the name, so a missing name gives "U" from
            // "Unknown".
            val shortName = rawName.take(1)
            val color = getExchangeColor(rawName)
            val rate = item.fundingRate ?: 0.0
            val progress = (abs(rate) / maxAbsRate).toFloat()
            // The direction comes from the sign of the numeric rate, while the displayed text
            // comes separately from fundingRateText. A null rate counts as 0 and is NEUTRAL.
            val type = when {
                rate > 0 -> ChangeType.UP
                rate < 0 -> ChangeType.DOWN
                else -> ChangeType.NEUTRAL
            }

            ExchangeFundingRate(
                exchangeName = rawName,
                initial = shortName,
                iconBgColor = color,
                rate = item.fundingRateText ?: "", // 使用 FundingRateText
                progress = progress,
                rateType = type,
                logo = item.logo
            )
        }
    }

    private fun List<FundingRateStatsCardDto>?.mapStats(): List<FundingRateStat> {
        if (this == null) return emptyList()
        return this.map { card ->
            val value = card.value ?: 0.0
            val changeType = when {
                // The positive_days card is marked UP whatever its value. Every other card follows
                // the sign of its value, and a null value counts as 0 and is NEUTRAL.
                card.key == "positive_days" -> ChangeType.UP
                value > 0 -> ChangeType.UP
                value < 0 -> ChangeType.DOWN
                else -> ChangeType.NEUTRAL
            }
            FundingRateStat(
                value = card.valueText ?: "",
                label = card.title ?: "",
                valueType = changeType
            )
        }
    }

    private fun getExchangeColor(name: String): Color {
        // Matching ignores case. Any name not listed, including "Unknown", gets the grey fallback.
        return when (name.lowercase()) {
            "binance" -> Color(0xFFF3BA2F)
            "okx" -> Color(0xFF7C7C88)
            "bybit" -> Color(0xFFF7A600)
            "bitget" -> Color(0xFF06B6D4)
            "gate" -> Color(0xFF0B917E)
            "bingx" -> Color(0xFF4A4DFF)
            "coinbase" -> Color(0xFF1A52F9)
            "kraken" -> Color(0xFF5741D9)
            "kucoin" -> Color(0xFF23AF91)
            "htx" -> Color(0xFF2E61F8)
            "bitfinex" -> Color(0xFF14B363)
            "dydx" -> Color(0xFF3A3A45)
            else -> Color(0xFF888888)
        }
    }

    // --- 交互分发 ---

    fun switchSymbol(symbol: String) {
        // Reselecting the current symbol does nothing. Only the overview and statistics follow
        // this symbol, while the trend and comparison keep their own selections.
        if (symbol == selectedSymbol) return
        selectedSymbol = symbol
        launchWithOverlayLoading {
            val overviewResult = fetchOverview()
            val newOverview = (overviewResult as? ApiResult.Success)?.data
            // A failed overview request leaves the existing overview in place.
            if (newOverview != null) updateOverviewData(newOverview)
            val statsDto = fetchStatsData(symbol)
            val currentState = uiState.value
            // Statistics are merged only into a success state. A failed statistics request still
            // replaces the cards with an empty list and the default title and interval.
            if (currentState is UiState.Success) {
                val currentContent = currentState.data.content
                val newStats = statsDto?.cards.mapStats()
                val newContent = currentContent.copy(
                    rateStats = newStats,
                    rateStatsTitle = statsDto?.title ?: "费率统计",
                    rateStatsInterval = statsDto?.rangeText ?: ""
                )
                toSuccess(currentState.data.copy(content = newContent))
            }
        }
    }

    fun updateTrendData(symbol: String, marginType: String, rangeType: String) {
        // Selections are stored before the state check. So even when the screen is not in success
        // and no request is made, the next full load uses them.
        selectedTrendSymbol = symbol
        selectedTrendMarginType = marginType
        selectedTrendRangeType = rangeType
        // The state is read again after the request, and the result is written onto the newest content.
        val currentState =
            uiState.value as? UiState.Success<DashboardPageUiData<FundingRateHistoryUiContent>>
                ?: return
        launchWithOverlayLoading {
            val trendDto = fetchTrendData(symbol, marginType, rangeType)
            val latestState = uiState.value
            // If the state left success while the request ran, the fetched trend is dropped.
            if (latestState !is UiState.Success) return@launchWithOverlayLoading
            val currentContent = latestState.data.content
            val newContent = currentContent.copy(
                trendData = trendDto?.list.mapTrendPoints(),
                trendTitle = trendDto?.title ?: "资金费率历史走势"
            )
            toSuccess(latestState.data.copy(content = newContent))
        }
    }

    fun updateExchangeRates(symbol: String) {
        // As with the trend, the comparison symbol is kept even when there is no success state and
        // the method returns without a request.
        selectedCompareSymbol = symbol
        val currentState =
            uiState.value as? UiState.Success<DashboardPageUiData<FundingRateHistoryUiContent>>
                ?: return
        launchWithOverlayLoading {
            val compareDto = fetchCompareData(symbol)
            val latestState = uiState.value
            // A state that is no longer success at this point means the fetched comparison is
            // dropped rather than written.
            if (latestState !is UiState.Success) return@launchWithOverlayLoading
            val currentContent = latestState.data.content
            val newContent = currentContent.copy(
                // 更新交易所列表数据
                exchangeRates = compareDto?.list.mapExchangeRates(),
                // 更新标题和区间文案
                exchangeRatesTitle = compareDto?.title ?: "交易所费率对比",
                exchangeRatesInterval = compareDto?.intervalText ?: ""
            )
            toSuccess(latestState.data.copy(content = newContent))
        }
    }
}
