package com.dalvovex.wufang.feature.dashboard.detail

/**
 * 到期分布柱项 UI 模型。
 */
data class ExpiryBarItem(
    val expiryLabel: String,
    val totalVolume: Float,
    val price: Double,
)
