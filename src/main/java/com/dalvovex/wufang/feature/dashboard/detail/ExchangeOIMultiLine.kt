package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.ui.graphics.Color

/**
 * 交易所持仓多折线 UI 模型。
 */
data class ExchangeOIMultiLine(
    val exchangeName: String,
    val color: Color,
    val points: List<Float>,
    val timestamps: List<Long>? = null,
)
