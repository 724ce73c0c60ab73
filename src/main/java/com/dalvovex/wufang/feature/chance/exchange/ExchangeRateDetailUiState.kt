package com.dalvovex.wufang.feature.chance.exchange

import com.dalvovex.wufang.data.remote.dto.ExchangeRateItemDto

/**
 * State of the currency converter: the pair with its rate items, both amounts and the side being
 * typed, the currency counts, the rate line and the seconds since the last refresh.
 */
data class ExchangeRateDetailUiState(
    val fromCurrency: String,
    val toCurrency: String,
    val fromItem: ExchangeRateItemDto? = null,
    val toItem: ExchangeRateItemDto? = null,
    val fromAmount: String = "1",
    val toAmount: String = "",
    val editingSide: EditingSide = EditingSide.FROM,
    val fiatCount: Int = 0,
    val cryptoCount: Int = 0,
    val rateText: String = "",
    val secondsText: String = "",
)
