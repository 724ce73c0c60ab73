/*
 * Backs an open-interest history detail page that has a header overview and three chart sections:
 * a trend line, an exchange distribution with a CME card, and per-exchange multi-lines. Each chart
 * section keeps its own selected symbol. On a full load, fetchContentData runs the three chart
 * requests concurrently and packs them into one OIHistoryContent. Later selection changes fetch
 * only the affected section and copy it into the latest content held by the base class, so the
 * other sections keep their data. Chart requests that do not succeed produce empty lists, or no
 * CME card, rather than an error.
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
import com.dalvovex.wufang.data.remote.dto.OptionsOIRatioTabDto
import com.dalvovex.wufang.domain.repository.DashboardRepository
import com.dalvovex.wufang.feature.dashboard.ChangeType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class OIHistoryViewModel @Inject constructor(
    private val repository: DashboardRepository,
    savedStateHandle: SavedStateHandle
) : BaseDashboardDetailViewModel<OIHistoryContent>() {

    /** 当前选中币种（支持 tab 内切换） */
    var selectedSymbol by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set

    /**
     * Seeded from the same tokenType argument as selectedSymbol, with BTC as the default. It then
     * changes on its own through updateExchangeOIMultiLines, and the full load reads it for the
     * multi-line chart.
     */
    var selectedMultiSymbol by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set
    /**
     * Also seeded from tokenType. Only updateExchangeDistribution changes it, and the full load
     * reads it for the distribution chart.
     */
    var selectedDistributionSymbol by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set

    // ==================== 图表选中状态 ====================
    var selectedRangeType by mutableStateOf("1y")
        /**
         * Records the range last passed to updateOITrendData. The trend fetches in this class read
         * selectedOIRangeType instead.
         */
        private set

    /** 交易所选中（"" = 不指定交易所） */
    var selectedExchange by mutableStateOf("")
        private set

    /** 持仓趋势 时间范围 */
    var selectedOIRangeType by mutableStateOf("1y")
        private set

    /** 交易所筛选（"" = 不筛选） */
    var selectedExchangeFilter by mutableStateOf("")
        private set

    // ==================== 切换筛选 ====================
    fun switchExchangeFilter(exchange: String) {
        // Choosing the current filter again does nothing, so no request is made.
        if (selectedExchangeFilter == exchange) return
        selectedExchangeFilter = exchange
        // Passes selectedSymbol rather than selectedMultiSymbol, so switching the filter also
        // resets the multi-line symbol to the header symbol.
        updateExchangeOIMultiLines(selectedSymbol,exchange)
    }


    fun switchOIRangeType(rangeType: String) {
        if (rangeType == selectedOIRangeType) return
        selectedOIRangeType = rangeType
        // updateOITrendData also copies the range into selectedRangeType and fetches only the
        // trend section.
        updateOITrendData(rangeType = rangeType)
    }

    // ==================== 子类实现 ====================

    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> {
        return repository.getOpenInterestHistoryOverview(selectedSymbol)
    }

    /**
     * The three requests run as children of coroutineScope. An exception thrown by any repository
     * call cancels the other two and propagates from here.
     */
    override suspend fun fetchContentData(): OIHistoryContent = coroutineScope {
        val trendDeferred = async { fetchOITrendData(symbol = selectedSymbol, rangeType = selectedOIRangeType) }
        val distributionDeferred = async { fetchExchangeDistributionData(symbol = selectedDistributionSymbol) }
        // An empty filter string becomes null, so the request carries no exchange.
        val exchangeOIDeferred = async { fetchExchangeOIMultiLinesData(symbol = selectedMultiSymbol, exchange = selectedExchangeFilter.takeIf { it.isNotEmpty() }) }
        val oiTrend = trendDeferred.await()
        val (distribution, cmeCard) = distributionDeferred.await()
        val (exchangeOIMultiLines, exchangeTabs) = exchangeOIDeferred.await() // 强类型，无 cast 风险

        OIHistoryContent(
            openInterestHistoryData = oiTrend,
            exchangeDistribution = distribution,
            cmeStat = cmeCard,
            exchangeOIMultiLines = exchangeOIMultiLines,
            exchangeTabs = exchangeTabs
        )
    }

    // ==================== 币种切换：拉取当前币种 Overview 更新页头 ====================

    fun switchSymbol(symbol: String) {
        if (symbol == selectedSymbol) return
        selectedSymbol = symbol
        // Unlike the update methods below, this does not check for Success first. It always
        // refreshes the overview.
        launchWithOverlayLoading {
            // The page header and the trend chart are refreshed. The other chart sections keep
            // their own selected symbols.
            fetchOverview().unwrapResultOrError()?.let { updateOverviewData(it) }
            val oiTrend = fetchOITrendData(symbol = symbol, rangeType = selectedOIRangeType)
            // If no content has loaded yet, only the header is updated and the fetched trend is
            // dropped.
            val current = currentData ?: return@launchWithOverlayLoading
            updateContentData(current.content.copy(openInterestHistoryData = oiTrend))
        }
    }

    fun updateOITrendData(rangeType: String) {
        selectedRangeType = rangeType

        // 当前状态不是 Success 则直接退出
        val current = uiState.value as? UiState.Success<DashboardPageUiData<OIHistoryContent>> ?: return

        launchWithOverlayLoading {

            val oiTrend = fetchOITrendData(
                symbol = selectedSymbol,
                rangeType = rangeType)

            // Re-reads currentData after the suspending fetch, so a section that another request
            // updated meanwhile is not overwritten by an older snapshot.
            val latest = currentData ?: return@launchWithOverlayLoading
            updateContentData(latest.content.copy(openInterestHistoryData = oiTrend))
        }
    }

    fun updateExchangeOIMultiLines(symbol: String, exchange: String) {
        selectedMultiSymbol = symbol
        selectedExchange = exchange

        // 当前状态不是 Success 则直接退出
        val current = uiState.value as? UiState.Success<DashboardPageUiData<OIHistoryContent>> ?: return

        launchWithOverlayLoading {
            // Keeps only the lines. The exchange tabs shown are the ones from the full load.
            val exchangeOIMultiLines = fetchExchangeOIMultiLinesData(symbol = symbol, exchange = exchange.takeIf { it.isNotEmpty() }).first

            val latest = currentData ?: return@launchWithOverlayLoading
            updateContentData(latest.content.copy(
                exchangeOIMultiLines = exchangeOIMultiLines))
        }
    }

    fun updateExchangeDistribution(symbol: String){
        selectedDistributionSymbol = symbol

        // 当前状态不是 Success 则直接退出
        val current = uiState.value as? UiState.Success<DashboardPageUiData<OIHistoryContent>> ?: return
        launchWithOverlayLoading {
            val (distribution, cmeCard) = fetchExchangeDistributionData(symbol = symbol)
            val latest = currentData ?: return@launchWithOverlayLoading
            updateContentData(latest.content.copy(
                exchangeDistribution = distribution,
                cmeStat = cmeCard))
        }
    }

    // ==================== 私有辅助 ====================

    private suspend fun fetchOITrendData(
        symbol: String,
        rangeType: String
    ): List<OIChartPoint> {

        val result = repository.getContractDataDetailOpenInterestHistoryTrend(
            symbol = symbol,
            marginType = "usd",
            rangeType = rangeType
        )
        // A non-success result gives an empty chart rather than an error.
        val list = (result as? ApiResult.Success)?.data
            ?: return emptyList()

        // Each row needs at least five entries. Index 0 is the timestamp in seconds, index 1 the
        // OI value and index 3 the price. Rows without a numeric timestamp are dropped, and
        // missing values become 0f.
        return list.list?.mapNotNull { item ->

            if (item.size < 5) return@mapNotNull null

            val time = (item[0] as? Number)?.toLong() ?: return@mapNotNull null
            val value = (item[1] as? Number)?.toFloat() ?: 0f
            val calculatedValue = (item[3] as? Number)?.toFloat() ?: 0f

            // Seconds are multiplied by 1000 for Date. The label is year-month in the device's
            // locale and time zone, so points from the same month share a label.
            val dateText = SimpleDateFormat(
                "yyyy-MM",
                Locale.getDefault()
            ).format(Date(time * 1000))

            OIChartPoint(
                timestamp = time,
                label = dateText,
                oiValue = value,
                priceValue = calculatedValue
            )

        } ?: emptyList()
    }
    private suspend fun fetchExchangeDistributionData(symbol: String)
            : Pair<List<ExchangeOIDistributionItem>, CMEStatCard?> {

        val result = repository.getExchangeOpenInterestDistribution(symbol)
        val data = (result as? ApiResult.Success)?.data
        // A failed request leaves this empty, which gives no rows and, further down, no CME card.
        val distList = data?.list ?: emptyList()

        val colors = listOf(
            Color(0xFFF3BA2F),
            Color(0xFF7C7C88),
            Color(0xFFF7A600),
            Color(0xFF3D7BFF),
            Color(0xFF06B6D4),
            Color(0xFF3A3A45)
        )

        // The first five entries are shown in the order the server sent them. With eight
        // exchanges, entries six to eight are merged into one "其他" row, which takes the sixth
        // colour.
        val topN = 5
        val topItems = distList.take(topN)
        val otherItems = distList.drop(topN)

        val items = mutableListOf<ExchangeOIDistributionItem>()
        var totalOIFormatted = ""

        // The name is lowercased, then its first character is title-cased, so "BINANCE" becomes
        // "Binance". A percent of 42.5 gives a percentValue of 0.425.
        topItems.forEachIndexed { index, item ->
            items += ExchangeOIDistributionItem(
                exchangeName = item.exchange?.lowercase()?.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } ?: "",
                dotColor = colors.getOrElse(index) { Color.Gray },
                oiValue = item.text ?: "",
                percentage = "${item.percent ?: 0.0}%",
                percentValue = ((item.percent ?: 0.0) / 100.0).toFloat()
            )
        }

        if (otherItems.isNotEmpty()) {
            val otherSum = otherItems.sumOf { it.percent ?: 0.0 }
            // Sums the raw values and scales them to billions with two decimals, so 3.456e9 is
            // shown as "$3.46B". String.format uses the default locale, so the decimal separator
            // may vary.
            totalOIFormatted = "%.2fB".format(otherItems.sumOf { it.value ?: 0.0 } / 1_000_000_000)

            items += ExchangeOIDistributionItem(
                exchangeName = "其他",
                dotColor = colors.getOrElse(topN) { Color.Gray },
                oiValue = "$${totalOIFormatted}",
                percentage = "%.2f".format(otherSum) + "%",
                percentValue = (otherSum / 100.0).toFloat()
            )
        }

        // Searches the whole list, so CME is found even when it was merged into the "其他" row.
        val cmeItem = distList.firstOrNull {
            it.exchange.equals("CME", ignoreCase = true)
        }

        val cmeCard = cmeItem?.let {

            val changeValue = data?.cmeChange ?: 0.0
            // A negative change gets no minus in the prefix because the formatted number carries
            // its own: -1.234 becomes "▼ -1.23%". Zero gives empty text and NEUTRAL.
            val sign = when {
                changeValue > 0 -> "▲ +"
                changeValue < 0 -> "▼ "
                else -> ""
            }

            val changeText = if (changeValue != 0.0) {
                "$sign${"%.2f".format(changeValue)}%"
            } else ""

            CMEStatCard(
                label = "CME 持仓量",
                subtitle = "芝商所 · 机构资金风向标",
                value = it.text ?: "",
                change = changeText,
                changeType = when {
                    changeValue > 0 -> ChangeType.UP
                    changeValue < 0 -> ChangeType.DOWN
                    else -> ChangeType.NEUTRAL
                }
            )
        }

        return items to cmeCard
    }

    /**
     * 返回交易所 OI 多折线数据（exchangeOIMultiLines）与交易所 Tab（exchangeTabs）
     */
    private suspend fun fetchExchangeOIMultiLinesData(
        symbol: String,
        exchange: String?
    ): Pair<List<ExchangeOIMultiLine>, List<OptionsOIRatioTabDto>> {
        // 获取交易所OI 多折线图数据
        val result = repository.getOptionExchangeOpenInterestHistory(
            symbol = symbol,
            marginType = "usd",
            exchange = exchange
        )
        val data = (result as? ApiResult.Success)?.data
        // The tabs are empty when the request fails.
        val tabs = data?.exchangeTab ?: emptyList()

        val colors = listOf(
            Color(0xFFF3BA2F),
            Color(0xFF7C7C88),
            Color(0xFFF7A600),
            Color(0xFF3D7BFF),
            Color(0xFF06B6D4),
            Color(0xFF3A3A45)
        )
        // Colours follow the response order, and any exchange past the sixth is drawn in gray.
        val lines = data?.list?.mapIndexed { index, item ->
            ExchangeOIMultiLine(
                exchangeName = item.exchange?.lowercase()?.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } ?: "",
                color = colors.getOrElse(index) { Color.Gray },
                points = item.list?.filter { it.size >= 2 }?.map { (it[1]).toFloat() } ?: emptyList(),
                timestamps = item.list?.mapNotNull { if (it.size >= 2) (it[0] as? Number)?.toLong() else null } ?: emptyList(),
            )
        } ?: emptyList()
        return lines to tabs
    }

}
