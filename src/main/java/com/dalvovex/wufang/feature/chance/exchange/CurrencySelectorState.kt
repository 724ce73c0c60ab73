package com.dalvovex.wufang.feature.chance.exchange

import com.dalvovex.wufang.data.remote.dto.ExchangeRateItemDto

/**
 * 弹窗状态
 */
data class CurrencySelectorState(
    val isVisible: Boolean = false,
    val side: EditingSide = EditingSide.FROM,
    val searchQuery: String = "",
    val cryptoCoins: List<ExchangeRateItemDto> = emptyList(),
    val fiatCoins: List<ExchangeRateItemDto> = emptyList()
)
