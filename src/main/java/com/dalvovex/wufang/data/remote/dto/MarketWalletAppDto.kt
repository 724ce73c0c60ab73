/*
 * Moshi-mapped wallet app record in which every property has a default, so a missing key yields 0,
 * an empty string, "--", null or an empty list; @Json maps the three snake_case keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketWalletAppDto(
    val id: Int = 0,
    val name: String = "",
    val logo: String = "",
    val subtitle: String = "",
    val description: String = "",
    val rating: String = "",
    val asset: String = "--",
    @Json(name = "ai_rating") val aiRating: Int? = null,
    @Json(name = "supported_coins_count") val supportedCoinsCount: Int? = null,
    @Json(name = "user_count") val userCount: String = "--",
    val platforms: List<String> = emptyList(),
)
