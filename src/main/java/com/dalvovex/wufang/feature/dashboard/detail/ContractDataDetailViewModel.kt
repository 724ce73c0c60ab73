/*
 * Loads the contract-data detail screen for one coin symbol. fetchOverview returns the overview,
 * and fetchContentData starts five repository requests in parallel, waits for each one, and turns
 * their positional row arrays into chart points with five axis labels per chart. Both fetches read
 * selectedSymbol and selectedOIRangeType when they run, so these values must be set before a
 * reload starts. switchSymbol sets the symbol and runs doLoad again, while switchOIRangeType
 * fetches only the open-interest series again and patches it into currentData. A request whose
 * result is not ApiResult.Success leaves its chart section empty.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import com.dalvovex.wufang.domain.repository.DashboardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

@HiltViewModel
class ContractDataDetailViewModel @Inject constructor(
    private val repository: DashboardRepository,
    savedStateHandle: SavedStateHandle
) : BaseDashboardDetailViewModel<ContractDataDetailUiContent>() {

    // 关键：支持动态切换 symbol，默认为 BTC (或者从导航参数获取)
    var selectedSymbol by mutableStateOf(
        if (savedStateHandle.get<String>("cardKey") == "eth_contract") "ETH" 
        else savedStateHandle.get<String>("tokenType") ?: "BTC"
    )
        private set

    /**
     * Range for the open-interest chart. "7d" or "30d", in any letter case, give MM-dd labels, and
     * any other value gives yyyy-MM labels.
     */
    var selectedOIRangeType by mutableStateOf("1y")
        private set

    /**
     * selectedSymbol is read at call time, which is why switchSymbol assigns it before reloading.
     */
    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> = repository.getContractOverview(selectedSymbol)

    /**
     * All five async children run inside coroutineScope. If one of them throws, the others are
     * cancelled and the exception passes to the caller, whereas a non-Success ApiResult only
     * empties its section.
     */
    override suspend fun fetchContentData(): ContractDataDetailUiContent = coroutineScope {
        // 使用 async 并行请求
        val volumeDeferred = async { repository.getContractDataDetailVolumeTrend(selectedSymbol) }
        val exchangeLongShortDeferred = async { repository.getContractDataDetailExchangeLongShortRatio(selectedSymbol) }
        val longShortDeferred = async { repository.getContractDataDetailLongShortHistory(selectedSymbol) }
        // Funding rate always uses a fixed "30d" window in "usd" and does not depend on
        // selectedOIRangeType.
        val fundingRateDeferred = async { repository.getFundingRateHistoryTrend(selectedSymbol, "30d", "usd") }
        val oiDeferred = async { repository.getContractDataDetailOpenInterestHistoryTrend(selectedSymbol, "usd", selectedOIRangeType) }

        val volumeRes = volumeDeferred.await()
        // A row needs at least 5 entries: index 0 is a timestamp in seconds (times 1000 for Date),
        // index 1 is token volume and index 3 is USD volume. The USD volume goes into volume and
        // the token volume into price. Rows without a numeric timestamp are dropped, and other
        // missing numbers become 0.
        val volumeData = (volumeRes as? ApiResult.Success)?.data?.let { result ->
            result.list?.mapNotNull { row ->
                if (row.size >= 5) {
                    val timestamp = (row[0] as? Number)?.toLong() ?: return@mapNotNull null
                    val tokenVol = (row[1] as? Number)?.toFloat() ?: 0f
                    val usdVol = (row[3] as? Number)?.toFloat() ?: 0f
                    val label = SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(timestamp * 1000))
                    
                    VolumeTrendData(
                        label = label,
                        volume = usdVol,
                        price = tokenVol,
                        timestamp = timestamp
                    )
                } else null
            }
        } ?: emptyList()
        
        val volumeLabels = if (volumeData.isNotEmpty()) {
            // Picks five evenly spaced labels. With 10 points the step is 2.25, so i*step gives 0,
            // 2.25, 4.5, 6.75, 9, which become indices 0, 2, 4, 6, 9. With a single point the step
            // is 0 and all five labels repeat the first one.
            val step = (volumeData.size - 1) / 4.0
            (0..4).map { i -> volumeData[(i * step).toInt().coerceIn(0, volumeData.lastIndex)].label }
        } else emptyList()
        
        // Takes the symbol echoed by a successful volume response, and falls back to the requested
        // symbol otherwise.
        val finalSymbol = (volumeRes as? ApiResult.Success)?.data?.symbol ?: selectedSymbol

        // 处理交易所多空比
        val exchangeLongShortData = (exchangeLongShortDeferred.await() as? ApiResult.Success)?.data?.list?.mapNotNull { item ->
            val exchange = item.exchange
            val longRatio = item.longRatio
            val shortRatio = item.shortRatio
            // Entries missing any field are dropped. For long 60 and short 40, ratio is 1.5 and
            // longPercent is 0.6. The ratio becomes 0 when short is 0 or negative.
            if (exchange != null && longRatio != null && shortRatio != null) {
                ExchangeLongShortRatio(
                    exchangeName = exchange,
                    ratio = if (shortRatio > 0) (longRatio / shortRatio).toFloat() else 0f,
                    longPercent = (longRatio / 100).toFloat()
                )
            } else null
        } ?: emptyList()

        // 处理多空历史趋势
        val longShortRes = longShortDeferred.await()
        val longShortData = (longShortRes as? ApiResult.Success)?.data?.list?.mapNotNull { row ->
            if (row.size >= 5) {
                val timestamp = (row[0] as? Number)?.toLong() ?: return@mapNotNull null
                val openPrice = (row[1] as? Number)?.toFloat() ?: 0f
                val longRaw = (row[3] as? Number)?.toFloat() ?: 0f
                val shortRaw = (row[4] as? Number)?.toFloat() ?: 0f
                
                // Accepts three scales. Above 100 the values are read as amounts, so long 300 and
                // short 100 give 300/400 = 0.75. Above 1 and up to 100 the value is a percentage,
                // so 55 gives 0.55. From 0 to 1 the value is already a fraction, and a negative
                // value falls back to 0.5. The result is clamped to 0..1.
                val longPercent = when {
                    longRaw > 100 -> {
                        val total = longRaw + shortRaw
                        if (total > 0) longRaw / total else 0.5f
                    }
                    longRaw > 1 -> longRaw / 100f
                    longRaw >= 0 -> longRaw
                    else -> 0.5f
                }.coerceIn(0f, 1f)

                LongShortHistoryData(
                    label = SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(timestamp * 1000)),
                    longPercent = longPercent,
                    price = openPrice,
                    timestamp = timestamp,
                    debugInfo = row.joinToString(prefix = "[", postfix = "]")
                )
            } else null
        } ?: emptyList()

        // 处理资金费率趋势
        val fundingRateDto = (fundingRateDeferred.await() as? ApiResult.Success)?.data
        val fundingRateData = mutableListOf<FundingRateChartPoint>()
        fundingRateDto?.list?.forEach { row ->
             if (row.size >= 4) {
                 val ts = (row[0] as? Number)?.toLong() ?: 0L
                 
                 // Parse Funding Rate (row[1])
                 var fr = 0f
                 val frVal = row.getOrNull(1)
                 if (frVal is Number) fr = frVal.toFloat()
                 else if (frVal != null) fr = frVal.toString().toFloatOrNull() ?: 0f
                 
                 // Parse row[3]
                 var p = 0f
                 val pVal = row.getOrNull(3)
                 if (pVal is Number) p = pVal.toFloat()
                 else if (pVal != null) p = pVal.toString().toFloatOrNull() ?: 0f

                 // A non-positive timestamp gives no date, so the label falls back to the text
                 // form of row[0].
                 val lbl = if (ts > 0) SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(ts * 1000)) else row[0].toString()
                 
                 fundingRateData.add(FundingRateChartPoint(ts, lbl, fr, p))
             }
        }
        
        // Uses the same five-label sampling as the volume chart.
        val longShortLabels = if (longShortData.isNotEmpty()) {
            val step = (longShortData.size - 1) / 4.0
            (0..4).map { i -> longShortData[(i * step).toInt().coerceIn(0, longShortData.lastIndex)].label }
        } else emptyList()
        
        val frLabels = if (fundingRateData.isNotEmpty()) {
            val step = (fundingRateData.size - 1) / 4.0
            (0..4).map { i -> fundingRateData[(i * step).toInt().coerceIn(0, fundingRateData.lastIndex)].label }
        } else emptyList()

        // 处理持仓历史趋势
        val oiRes = oiDeferred.await()
        // The label format follows selectedOIRangeType as it is at parse time. Row layout matches
        // the volume rows: index 1 is open interest and index 3 is price.
        val oiData = (oiRes as? ApiResult.Success)?.data?.list?.mapNotNull { row ->
            if (row.size >= 5) {
                val timestamp = (row[0] as? Number)?.toLong() ?: return@mapNotNull null
                val oi = (row[1] as? Number)?.toFloat() ?: 0f
                val price = (row[3] as? Number)?.toFloat() ?: 0f
                OIChartPoint(
                    timestamp = timestamp,
                    label = SimpleDateFormat(if (selectedOIRangeType.lowercase() in listOf("7d", "30d")) "MM-dd" else "yyyy-MM", Locale.getDefault()).format(Date(timestamp * 1000)),
                    oiValue = oi,
                    priceValue = price
                )
            } else null
        } ?: emptyList()

        val oiLabels = if (oiData.isNotEmpty()) {
            val step = (oiData.size - 1) / 4.0
            (0..4).map { i -> oiData[(i * step).toInt().coerceIn(0, oiData.lastIndex)].label }
        } else emptyList()

        ContractDataDetailUiContent(
            volumeData = volumeData,
            volumeLabels = volumeLabels,
            symbol = finalSymbol,
            exchangeLongShortData = exchangeLongShortData,
            longShortData = longShortData,
            longShortLabels = longShortLabels,
            fundingRateData = fundingRateData,
            fundingRateLabels = frLabels,
            oiData = oiData,
            oiLabels = oiLabels
        )
    }

    /**
     * Selecting the current symbol again does nothing. Otherwise every section reloads through
     * doLoad under the overlay loader.
     */
    fun switchSymbol(symbol: String) {
        if (symbol == selectedSymbol) return
        selectedSymbol = symbol
        launchWithOverlayLoading { doLoad() }
    }

    // 切换持仓时间维度
    fun switchOIRangeType(rangeType: String) {
        // The new range is stored even when nothing is loaded yet, so the next full load uses it.
        if (rangeType == selectedOIRangeType) return
        selectedOIRangeType = rangeType
        
        // 更新当前数据，仅刷新持仓历史趋势部分
        val currentData = currentData
        if (currentData != null) {
            launchWithOverlayLoading {
                // Only the open-interest request is repeated, and it passes rangeType directly.
                // The parsing below mirrors fetchContentData, so any change to the row layout must
                // be made in both places.
                val res = repository.getContractDataDetailOpenInterestHistoryTrend(selectedSymbol, "usd", rangeType)
                val oiData = (res as? ApiResult.Success)?.data?.list?.mapNotNull { row ->
                    if (row.size >= 5) {
                        val timestamp = (row[0] as? Number)?.toLong() ?: return@mapNotNull null
                        val oi = (row[1] as? Number)?.toFloat() ?: 0f
                        val price = (row[3] as? Number)?.toFloat() ?: 0f
                        val isShortTerm = rangeType.lowercase() in listOf("7d", "30d")
                        val format = if (isShortTerm) "MM-dd" else "yyyy-MM"
                        OIChartPoint(
                            timestamp = timestamp,
                            label = SimpleDateFormat(format, Locale.getDefault()).format(Date(timestamp * 1000)),
                            oiValue = oi,
                            priceValue = price
                        )
                    } else null
                } ?: emptyList()

                val oiLabels = if (oiData.isNotEmpty()) {
                    val step = (oiData.size - 1) / 4.0
                    (0..4).map { i -> oiData[(i * step).toInt().coerceIn(0, oiData.lastIndex)].label }
        } else emptyList()

                // Only the open interest chart changes. The other charts keep the data loaded when
                // this reply arrives.
                val latestData = this@ContractDataDetailViewModel.currentData ?: return@launchWithOverlayLoading
                // Reads currentData again after the request, so content that changed while the
                // request was in flight is not overwritten with stale values.
                val updatedContent = latestData.content.copy(oiData = oiData, oiLabels = oiLabels)
                updateContentData(updatedContent)
            }
        }
    }
}
