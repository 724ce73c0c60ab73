package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.ui.graphics.Color

/**
 * 交易所持仓分布项 UI 模型。
 */
data class ExchangeOIDistributionItem(
    val exchangeName: String,
    val dotColor: Color,
    val oiValue: String,
    val percentage: String,
    val percentValue: Float,
)
