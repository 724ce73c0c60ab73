/*
 * Carries a key and name pair, and each is an empty string when the JSON leaves it out.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotMarketStatusItemDto(
    @Json(name = "key") val key: String = "",
    @Json(name = "name") val name: String = "",
)
