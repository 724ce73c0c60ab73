/*
 * Holds one whale signal entry read from JSON. Every field has a default, so a missing key becomes
 * an empty string, or null for score.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketWhaleSignalDto(
    val id: String = "",
    val badge: String = "",
    val name: String = "",
    val action: String = "",
    val symbol: String = "",
    val amount: String = "",
    val description: String = "",
    val rating: String = "",
    val confidence: String = "",
    val score: Int? = null,
    val side: String = "",
)
