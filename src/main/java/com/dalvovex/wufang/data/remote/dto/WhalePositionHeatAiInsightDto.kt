/*
 * Holds an insight's title, its content, and its bullish, bearish and balanced symbol lists,
 * decoded from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing keys decode to empty strings or empty lists, never null.
 */
@JsonClass(generateAdapter = true)
data class WhalePositionHeatAiInsightDto(
    val title: String = "",
    val content: String = "",
    @Json(name = "bullish_symbols") val bullishSymbols: List<String> = emptyList(),
    @Json(name = "bearish_symbols") val bearishSymbols: List<String> = emptyList(),
    @Json(name = "balanced_symbols") val balancedSymbols: List<String> = emptyList(),
)
