/*
 * Loads option open-interest history for one symbol and time range from DashboardRepository and
 * turns its raw rows into OIChartPoint values with date labels. The chosen symbol and range are
 * held in Compose state that the page reads. A symbol change reruns the base class's doLoad, while
 * a range change only refetches and replaces the chart content, since fetchOverview depends on
 * cardKey and the symbol alone.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle

import com.dalvovex.wufang.domain.repository.DashboardRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

@HiltViewModel
class OptionsOIAmountViewModel @Inject constructor(
    private val repository: DashboardRepository,
    savedStateHandle: SavedStateHandle
) : BaseDashboardDetailViewModel<List<OIChartPoint>>() {

    /**
     * Navigation arguments supply cardKey and tokenType; when either is absent, it falls back to
     * "option_oi" or "BTC".
     */
    val cardKey = savedStateHandle.get<String>("cardKey") ?: "option_oi"

    var selectedSymbol: String by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set

    var selectedRangeType: String by mutableStateOf("1y")
        private set

    override suspend fun fetchOverview() = repository.getModuleCardOverview(cardKey, selectedSymbol)

    override suspend fun fetchContentData(): List<OIChartPoint>? {
        val response = repository.getOptionOpenInterestHistory(selectedSymbol, selectedRangeType)
        val data = response.unwrapResultOrError() ?: return null
        
        // The short 7d and 30d ranges label points as MM-dd, and every other range, such as the
        // default 1y, uses yyyy-MM.
        val dateFormatter = if (selectedRangeType.equals("7d", ignoreCase = true) || 
                              selectedRangeType.equals("30d", ignoreCase = true)) 
            SimpleDateFormat("MM-dd", Locale.getDefault())
        else 
            SimpleDateFormat("yyyy-MM", Locale.getDefault())

        // Each row is read as [timestamp in seconds, value, value]. Rows shorter than three or
        // with a non-numeric timestamp are dropped, missing values become 0f, and a null list
        // makes the whole result null.
        return data.list?.mapNotNull { item ->
            if (item.size >= 3) {
                val ts = (item[0] as? Number)?.toLong() ?: return@mapNotNull null
                val fVal = (item[1] as? Number)?.toFloat() ?: 0f
                val dVal = (item[2] as? Number)?.toFloat() ?: 0f
                val dateStr = dateFormatter.format(Date(ts * 1000))
                OIChartPoint(ts, dateStr, fVal, dVal)
            } else {
                null
            }
        }
    }

    fun switchSymbol(symbol: String) {
        if (symbol == selectedSymbol) return
        selectedSymbol = symbol
        launchWithOverlayLoading {
            doLoad()
        }
    }

    fun updateRangeTypeData(rangeType: String) {
        // Lowercasing means that "7D" and "7d" count as the same range and also match the 7d and
        // 30d label checks.
        val normalized = rangeType.lowercase(Locale.ROOT)
        if (normalized == selectedRangeType) return
        selectedRangeType = normalized
        launchWithOverlayLoading {
            // A null fetch result returns early and leaves the existing content in place.
            val newData = fetchContentData() ?: return@launchWithOverlayLoading
            updateContentData(newData)
        }
    }
}
