/*
 * Holds one wallet entry from a remote list response, decoded by Moshi, with snake_case JSON keys
 * mapped to camelCase properties through @Json names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses the Kotlin defaults for absent keys, so missing text becomes ""
 * and missing lists empty; id, aiRating and supportedCoinsCount are nullable so absence stays
 * distinct from zero.
 */
@JsonClass(generateAdapter = true)
data class WalletListItemDto(
    val rank: Int = 0,
    val id: Int? = null,
    val name: String = "",
    val logo: String = "",
    val subtitle: String = "",
    val description: String = "",
    @Json(name = "type_tag") val typeTag: List<String> = emptyList(),
    @Json(name = "platform_text") val platformText: String = "",
    val platforms: List<String> = emptyList(),
    val rating: String = "",
    @Json(name = "ai_rating") val aiRating: Int? = null,
    @Json(name = "score_text") val scoreText: String = "",
    @Json(name = "supported_coins_count") val supportedCoinsCount: Int? = null,
    @Json(name = "open_source_text") val openSourceText: String = "",
    @Json(name = "user_count") val userCount: String = "",
    @Json(name = "user_count_text") val userCountText: String = "",
    val asset: String = "",
    val tags: List<String> = emptyList(),
    @Json(name = "feature_tags") val featureTags: List<String> = emptyList(),
    @Json(name = "security_tags") val securityTags: List<String> = emptyList(),
    @Json(name = "event_text") val eventText: String = "",
    @Json(name = "risk_event_text") val riskEventText: String = "",
)
