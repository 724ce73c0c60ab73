/*
 * Holds the data one prediction market card shows, including a Compose colour, options and
 * platform branding.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.ui.graphics.Color

/**
 * url defaults to null, so callers may omit it.
 */
data class PredictionMarketItem(
    val id: String,
    val title: String,
    val initial: String,
    val initialColor: Color,
    val status: String,
    val type: MarketCardType,
    val options: List<MarketOption>,
    val volume: String,
    val platform: String,
    val platformLogo: String,
    val platformInitial: String,
    val url: String? = null,
)
