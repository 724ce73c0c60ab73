/*
 * Holds a platform's key, name, count and count text; absent keys become empty strings or 0, and
 * market becomes null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotMarketPlatformItemDto(
    @Json(name = "key") val key: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "count") val count: Int = 0,
    @Json(name = "count_text") val countText: String = "",
    @Json(name = "market") val market: Int? = null,
)
