/*
 * Holds a protocol-preference summary decoded from JSON: a dominant label, four optional Doubles
 * under snake_case keys, and a usages list that defaults to empty rather than null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleProtocolPreferenceDto(
    val dominant: String? = null,
    @Json(name = "defi_ratio") val defiRatio: Double? = null,
    @Json(name = "defi_ratio_pct") val defiRatioPct: Double? = null,
    val confidence: Double? = null,
    @Json(name = "confidence_pct") val confidencePct: Double? = null,
    val usages: List<WhaleProtocolUsageDto> = emptyList()
)
