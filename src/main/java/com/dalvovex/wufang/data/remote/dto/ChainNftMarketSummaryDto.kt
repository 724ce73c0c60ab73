/*
 * Holds one summary entry of a chain's NFT market response as read and written with Moshi; key and
 * title default to empty strings, every other field defaults to null, and snake_case JSON names
 * map through @Json.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainNftMarketSummaryDto(
    val key: String = "",
    val title: String = "",
    val value: String? = null,
    val display: String? = null,
    val change: String? = null,
    @Json(name = "change_display") val changeDisplay: String? = null,
    @Json(name = "change_value") val changeValue: String? = null,
    @Json(name = "change_value_display") val changeValueDisplay: String? = null,
    @Json(name = "change_pct") val changePct: String? = null,
    @Json(name = "change_pct_display") val changePctDisplay: String? = null,
    val subtitle: String? = null,
    val source: String? = null,
)
