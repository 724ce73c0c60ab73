/*
 * Backs a volume-history detail screen by loading an overview through the base class and a content
 * bundle of three separately filtered sections: monthly volumes, a long-range trend and exchange
 * share. fetchContentData reads the current selection fields, requests all three sections at once
 * and turns their raw row lists into chart points and table rows. Each update method first stores
 * its section's new selection. Then, only when the state is already Success, it refetches that one
 * section and copies the result into the content current when the reply arrives. The symbol list
 * is fetched once and kept in cachedSymbols across reloads.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.ContractVolumeMonthlyDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto
import com.dalvovex.wufang.data.remote.dto.ExchangeVolumeHistShareDto
import com.dalvovex.wufang.data.remote.dto.SymbolItemDto
import com.dalvovex.wufang.domain.repository.DashboardRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class VolumeHistoryViewModel @Inject constructor(
    private val repository: DashboardRepository,
    savedStateHandle: SavedStateHandle
) : BaseDashboardDetailViewModel<VolumeHistoryUiContent>() {

    /**
     * Stays null after a failed symbols call, so the next fetchContentData tries again. Once set,
     * it is reused and not refreshed.
     */
    private var cachedSymbols: List<SymbolItemDto>? = null
    /**
     * All four symbol selections start from the same saved "tokenType" argument, falling back to
     * "BTC", but change independently afterwards.
     */
    var selectedSymbol by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set
    var selectedTrendSymbol by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set
    /**
     * An empty string means no exchange; fetchTrendData sends it as no platform filter.
     */
    var selectedTrendExchange by mutableStateOf("")
        private set
    var selectedMonthlySymbol by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set
    /**
     * updateMonthlyData stores a null exchange as an empty string, and fetchContentData later
     * passes that empty string, not null, to the repository.
     */
    var selectedMonthlyExchange by mutableStateOf("")
        private set
    var selectedShareSymbol by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set

    /**
     * Kept as the caller gives it; fetchTrendData lowercases it, so "3M" is sent as "3m".
     */
    var selectedRangeType by mutableStateOf("3M")
        private set

    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> {
        return repository.getVolumeHistoryOverview()
    }

    override suspend fun fetchContentData(): VolumeHistoryUiContent = coroutineScope {
        // The symbol lookup finishes before the three section requests start, and its failure only
        // leaves the symbol list empty.
        if (cachedSymbols == null) {
            cachedSymbols = (repository.getSymbols() as? ApiResult.Success)?.data
        }

        // The three section requests run concurrently as children of this scope. A non-Success
        // reply becomes null rather than an error, so each section falls back to empty values on
        // its own.
        val rawMonthlyDeferred = async {
            fetchMonthlyData(selectedMonthlySymbol, selectedMonthlyExchange)
        }
        val rawTrendDeferred = async {
            fetchTrendData(selectedTrendSymbol, selectedTrendExchange, selectedRangeType)
        }
        val rawShareDeferred = async {
            fetchShareData(selectedShareSymbol)
        }

        val rawMonthlyData = rawMonthlyDeferred.await()
        val exchangeTab = rawMonthlyData?.exchangeTab ?: emptyList()
        val initialMonthlyPoints = mutableListOf<VolumeHistoryChartPoint>()
        val initialMonthlyRows = mutableListOf<List<String>>()
        // Rows with fewer than five columns are dropped. Columns 1 and 3 become the two chart
        // values, and unparsable text gives 0f ("12.5" becomes 12.5f, "n/a" becomes 0f). Columns 2
        // and 4 are kept as text for the table, beside the date.
        rawMonthlyData?.list.orEmpty().forEach { item ->
            if (item.size >= 5) {
                val dateStr = item[0]
                val textStr = item[1].toDoubleOrNull()?.toFloat() ?: 0f
                val yoyValueStr = item[2]
                val momStr = item[3].toDoubleOrNull()?.toFloat() ?: 0f
                val momValueStr = item[4]

                initialMonthlyPoints.add(VolumeHistoryChartPoint(dateStr, textStr, momStr))
                initialMonthlyRows.add(listOf(dateStr, yoyValueStr, momValueStr))
            }
        }

        val rawTrendData = rawTrendDeferred.await()
        val points = mutableListOf<OIChartPoint>()
        // Gives a year-month label in the device locale. A new formatter is created for each load.
        val formatter = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        rawTrendData?.list.orEmpty().forEach { item ->
            if (item.size >= 4) {
                // Column 0 is taken as epoch seconds and multiplied by 1000 for Date. If it is not
                // a Number or is not positive, its raw text is shown, so a 0 is labelled "0". Open
                // and close come from columns 1 and 3, either as numbers or as numeric strings.
                val time = (item[0] as? Number)?.toLong() ?: 0L
                val rawDateStr = item[0].toString()
                val open = (item[1] as? Number)?.toFloat() ?: item[1].toString().toFloatOrNull() ?: 0f
                val close = (item[3] as? Number)?.toFloat() ?: item[3].toString().toFloatOrNull() ?: 0f
                val formattedDate = if (time > 0L) formatter.format(Date(time * 1000L)) else rawDateStr
                points.add(OIChartPoint(time, formattedDate, open, close))
            }
        }

        val rawShareData = rawShareDeferred.await()

        // If the monthly request failed, the exchange tabs are empty, selectedExchange is null and
        // fixed fallback titles are used.
        VolumeHistoryUiContent(
            symbols = cachedSymbols ?: emptyList(),
            exchangeTabs = exchangeTab,
            selectedExchange = rawMonthlyData?.exchange,
            monthlyHistoryTitle = rawMonthlyData?.title ?: "月度成交额",
            monthlyLabel = rawMonthlyData?.label ?: "",
            monthlyListFields = rawMonthlyData?.listFields ?: emptyList(),
            monthlyVolumes = initialMonthlyPoints,
            monthlyTableList = initialMonthlyRows,
            exchangeShareLabel = rawShareData?.label ?: "",
            exchangeShareList = rawShareData?.list ?: emptyList(),
            trendData = points,
            trendTitle = rawTrendData?.title ?: "历史成交额走势",
            trendValueUnit = "成交额"
        )
    }

    fun switchSymbol(symbol: String) {
        // Choosing the same symbol again does nothing. Otherwise only the overview is refetched;
        // the content sections keep their own selections.
        if (symbol == selectedSymbol) return
        selectedSymbol = symbol
        launchWithOverlayLoading {
            val overview = (fetchOverview() as? ApiResult.Success)?.data
            if (overview != null) updateOverviewData(overview)
        }
    }

    fun updateTrendData(symbol: String, exchange: String?, rangeType: String) {
        // Selections are stored before the state check, so even when the screen is not yet
        // Success, the next full content load uses them.
        selectedTrendSymbol = symbol
        selectedTrendExchange = exchange ?: ""
        selectedRangeType = rangeType

        // Without a loaded Success state there is no content to patch, so no request is made.
        val currentState = uiState.value as? UiState.Success ?: return
        launchWithOverlayLoading {
            val rawData = fetchTrendData(symbol, exchange, rangeType)
            val points = mutableListOf<OIChartPoint>()
            val formatter = SimpleDateFormat("yyyy-MM", Locale.getDefault())

            rawData?.list.orEmpty().forEach { item ->
                if (item.size >= 4) {
                    val time = (item[0] as? Number)?.toLong() ?: 0L
                    val rawDateStr = item[0].toString()
                    val open = (item[1] as? Number)?.toFloat() ?: item[1].toString().toFloatOrNull() ?: 0f
                    val close = (item[3] as? Number)?.toFloat() ?: item[3].toString().toFloatOrNull() ?: 0f
                    val formattedDate = if (time > 0L) formatter.format(Date(time * 1000L)) else rawDateStr
                    points.add(OIChartPoint(time, formattedDate, open, close))
                }
            }

            // Only the trend fields are replaced. The rest of the content is taken from the state
            // current when the reply arrives.
            val latestState = currentData ?: return@launchWithOverlayLoading
            val content = latestState.content.copy(
                trendData = points,
                trendTitle = rawData?.title ?: "历史成交额走势",
                trendValueUnit = "成交额"
            )
            updateContentData(content)
        }
    }

    fun updateMonthlyData(symbol: String, exchange: String?) {
        selectedMonthlySymbol = symbol
        selectedMonthlyExchange = exchange ?: ""

        // As in updateTrendData, the selection survives this early return.
        val currentState = uiState.value as? UiState.Success ?: return
        launchWithOverlayLoading {
            val rawData = fetchMonthlyData(symbol, exchange)
            val points = mutableListOf<VolumeHistoryChartPoint>()
            val rows = mutableListOf<List<String>>()
            rawData?.list.orEmpty().forEach { item ->
                if (item.size >= 5) {
                    val dateStr = item[0]
                    val textStr = item[1].toDoubleOrNull()?.toFloat() ?: 0f
                    val yoyValueStr = item[2]
                    val momStr = item[3].toDoubleOrNull()?.toFloat() ?: 0f
                    val momValueStr = item[4]

                    points.add(VolumeHistoryChartPoint(dateStr, textStr, momStr))
                    rows.add(listOf(dateStr, yoyValueStr, momValueStr))
                }
            }
            // If currentData is null when the reply arrives, the fetched rows are discarded.
            val latestState = currentData ?: return@launchWithOverlayLoading
            // The exchange tabs, the selected exchange and the list fields are not replaced here,
            // so they keep the values from the last full load.
            val content = latestState.content.copy(
                monthlyHistoryTitle = rawData?.title ?: "月度成交额",
                monthlyLabel = rawData?.label ?: "",
                monthlyVolumes = points,
                monthlyTableList = rows
            )
            updateContentData(content)
        }
    }

    fun updateExchangeShareData(symbol: String) {
        selectedShareSymbol = symbol

        // The share selection is already stored, so a later full load uses it.
        val currentState = uiState.value as? UiState.Success ?: return
        launchWithOverlayLoading {
            val rawData = fetchShareData(symbol)
            val latestState = currentData ?: return@launchWithOverlayLoading
            // A failed fetch clears the share label and list instead of keeping the previous ones.
            val content = latestState.content.copy(
                exchangeShareLabel = rawData?.label ?: "",
                exchangeShareList = rawData?.list ?: emptyList()
            )
            updateContentData(content)
        }
    }

    /**
     * Any non-Success result becomes null, and callers treat null as an empty section.
     */
    private suspend fun fetchMonthlyData(symbol: String, exchange: String?): ContractVolumeMonthlyDto? {
        val result = repository.getContractVolumeMonthly(symbol, exchange)
        return (result as? ApiResult.Success)?.data
    }

    private suspend fun fetchTrendData(
        symbol: String,
        exchange: String?,
        rangeType: String
    ): DashboardDetailTrendDto? {
        // An empty or "all" exchange means no exchange filter
        val safePlatform = if (exchange.isNullOrEmpty() || exchange == "all") null else exchange
        // Locale.ROOT keeps the lowercasing independent of the device language.
        val safeRangeType = rangeType.lowercase(Locale.ROOT)
        // The currency argument is always "usd". Only the platform and range vary with the
        // selections.
        val result = repository.getContractVolumeHistoryTrend(
            symbol,
            "usd",
            safePlatform,
            safeRangeType
        )
        return (result as? ApiResult.Success)?.data
    }

    private suspend fun fetchShareData(symbol: String): ExchangeVolumeHistShareDto? {
        // Share data is filtered by symbol only. No exchange or range applies to it.
        val result = repository.getExchangeVolumeHistShare(symbol)
        return (result as? ApiResult.Success)?.data
    }
}
