/*
 * Describes one project item in a bubble listing as the remote API sends it, decoded by Moshi into
 * fields that mirror the JSON keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at build time. Keys missing from the JSON take the declared
 * defaults, while an explicit JSON null for a non-null field such as name makes decoding fail.
 * Numeric-looking values such as fdv, tvl and survival_days stay unparsed nullable strings.
 */
@JsonClass(generateAdapter = true)
data class LostParadiseBubbleProjectItemDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "invest_id") val investId: String = "",
    @Json(name = "type") val type: String? = null,
    val logo: String = "",
    val name: String = "",
    @Json(name = "name_en") val nameEn: String = "",
    val symbol: String = "",
    @Json(name = "fdv") val fdv: String? = null,
    val introduce: String = "",
    @Json(name = "introduce_en") val introduceEn: String = "",
    @Json(name = "survival_days") val survivalDays: String? = null,
    @Json(name = "price_change_24h") val priceChange24h: String? = null,
    @Json(name = "tvl") val tvl: String? = null,
    val reason: String = "",
    @Json(name = "reason_en") val reasonEn: String = "",
    val tags: List<String>? = null,
    @Json(name = "tags_en") val tagsEn: List<String>? = null,
    @Json(name = "dynamic_tags") val dynamicTags: List<BubbleProjectDynamicTagDto>? = null,
    @Json(name = "tags_loss_value") val tagsLossValue: List<BubbleProjectDynamicTagDto>? = null,
    @Json(name = "updated_at") val updatedAt: String = "",
    val url: String? = null,
)
