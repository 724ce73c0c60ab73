/*
 * Holds one hot-ranking wallet entry decoded by Moshi; each property has a default, so absent JSON
 * keys become zero, null, empty text or an empty list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletHotRankItemDto(
    val rank: Int = 0,
    val id: Int? = null,
    val name: String = "",
    val logo: String = "",
    @Json(name = "type_tag") val typeTag: List<String> = emptyList(),
    val rating: String = "",
    @Json(name = "ai_rating") val aiRating: Int? = null,
    @Json(name = "score_text") val scoreText: String = "",
)
