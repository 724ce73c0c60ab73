package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Related links of a coin (v2/coins/related-links). Absent keys take these defaults.
 */
@JsonClass(generateAdapter = true)
data class CoinRelatedLinksDto(
    @Json(name = "coin_id") val coinId: String = "",
    val symbol: String = "",
    val name: String = "",
    val list: List<CoinRelatedLinkDto> = emptyList(),
)

/**
 * One related link. Every field defaults to an empty string.
 */
@JsonClass(generateAdapter = true)
data class CoinRelatedLinkDto(
    val key: String = "",
    val name: String = "",
    val url: String = "",
)
