/*
 * Backs the options volume detail page with a call/put distribution. The card key and symbol come
 * from saved-state arguments. The margin type starts at "usd" and nothing here changes it, while
 * exchange and range default to "Binance" and "all". The overview is fetched by card key and
 * symbol, and the content comes from the distribution call, mapped by toUiData into chart items.
 * updateData is the only method here that changes symbol, exchange or range.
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
import javax.inject.Inject
import com.dalvovex.wufang.data.remote.dto.OptionCallPutDistDto

@HiltViewModel
class OptionsVolumeDetailViewModel @Inject constructor(
    private val repository: DashboardRepository,
    savedStateHandle: SavedStateHandle,
) : BaseDashboardDetailViewModel<OptionCallPutDistUiData>() {

    /**
     * Falls back to "option_volume" when the argument is missing, and is sent with the symbol to
     * fetch the overview.
     */
    val cardKey: String = savedStateHandle.get<String>("cardKey") ?: "option_volume"

    var selectedSymbol by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set
    var selectedMarginType by mutableStateOf("usd")
        private set
    var selectedExchange by mutableStateOf("Binance")
        private set
    var selectedRangeType by mutableStateOf("all")
        private set

    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> =
        repository.getModuleCardOverview(cardKey, selectedSymbol)

    override suspend fun fetchContentData(): OptionCallPutDistUiData? {
        // Blank exchange or range is sent as null
        val dto = repository.getOptionCallPutDist(
            selectedSymbol,
            selectedMarginType,
            selectedExchange.ifBlank { null },
            selectedRangeType.ifBlank { null },
        ).unwrapResultOrError()
        return dto?.toUiData()
    }

    fun updateData(symbol: String, exchange: String, rangeType: String = selectedRangeType) {
        // Returns early only when all three values match. For example, the same symbol and
        // exchange with a new range still refetches the content but not the overview.
        if (symbol == selectedSymbol && exchange == selectedExchange && rangeType == selectedRangeType) return
        val symbolChanged = symbol != selectedSymbol
        selectedSymbol = symbol
        selectedExchange = exchange
        selectedRangeType = rangeType
        // The distribution content is refetched, and the overview too when the symbol changed,
        // as it is fetched per symbol. A null result keeps the previous content.
        launchWithOverlayLoading {
            fetchContentData()?.let { updateContentData(it) }
            if (symbolChanged) fetchOverview().unwrapResultOrError()?.let { updateOverviewData(it) }
        }
    }
}

internal fun OptionCallPutDistDto.toUiData(): OptionCallPutDistUiData {
    // A null list gives empty items, and a null exchangeTab gives empty tabs.
    val chartData = list?.map { item ->
        val dateStr = item.date.orEmpty()
        // 取 2036-06-26 的后两部分 06/26
        val shortDate = if (dateStr.isNotEmpty()) {
            runCatching {
                val parts = dateStr.split("-")
                // A date without three dash-separated parts, such as "20240315", is kept whole.
                if (parts.size >= 3) "${parts[1]}/${parts[2]}" else dateStr
            }.getOrDefault(dateStr)
        } else {
            ""
        }
        // A missing total becomes 0f and a missing price 0.0, and the total is narrowed to Float
        // while the price stays Double.
        ExpiryBarItem(shortDate, (item.total ?: 0.0).toFloat(), item.price ?: 0.0)
    }.orEmpty()

    return OptionCallPutDistUiData(
        exchangeTabs = exchangeTab.orEmpty(),
        items = chartData
    )
}
