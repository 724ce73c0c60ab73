/*
 * Holds one identity card as read from the remote API: mostly nullable fields, three string lists
 * that default to empty and an optional nested detail, with snake_case JSON keys mapped to the
 * properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter from these properties.
 */
@JsonClass(generateAdapter = true)
data class WhaleIdentityCardDto(
    val id: Int? = null,
    val key: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val value: String? = null,
    val confidence: Double? = null,
    @Json(name = "confidence_pct") val confidencePct: Double? = null,
    @Json(name = "confidence_level") val confidenceLevel: String? = null,
    val summary: String? = null,
    val description: String? = null,
    val tags: List<String> = emptyList(),
    @Json(name = "related_protocols") val relatedProtocols: List<String> = emptyList(),
    @Json(name = "related_tokens") val relatedTokens: List<String> = emptyList(),
    @Json(name = "based_trade_count") val basedTradeCount: Int? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    val detail: WhaleIdentityCardDetailDto? = null,
)
