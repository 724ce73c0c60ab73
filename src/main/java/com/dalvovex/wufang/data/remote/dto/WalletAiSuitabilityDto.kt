/*
 * Holds one decoded wallet suitability result read from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fills missing keys from the defaults, and score_tag maps to scoreTag.
 */
@JsonClass(generateAdapter = true)
data class WalletAiSuitabilityDto(
    val wallet: WalletSimpleRefDto? = null,
    val title: String = "",
    @Json(name = "score_tag") val scoreTag: String = "",
    val profiles: List<WalletAiProfileDto> = emptyList(),
    val conclusion: String = "",
)
