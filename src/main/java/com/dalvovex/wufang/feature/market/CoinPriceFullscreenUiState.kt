/*
 * Immutable state for a fullscreen coin price chart, carrying the coin id, the selected interval,
 * the starting chart mode and the loaded kline data. Loading and error fields are passed on to the
 * BaseUiState constructor.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.CoinKlineDto
import com.dalvovex.wufang.feature.market.chart.CoinPriceChartMode

data class CoinPriceFullscreenUiState(
    val coinId: String = "",
    val interval: String = "1D",
    val initialMode: CoinPriceChartMode = CoinPriceChartMode.Candle,
    val kline: CoinKlineDto? = null,
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null
) : BaseUiState(isLoading, errorMessage) {
    // While loading, the screen counts as having content; otherwise only with kline points.
    override val hasContent: Boolean
        get() = isLoading || !kline?.list.isNullOrEmpty()
}
