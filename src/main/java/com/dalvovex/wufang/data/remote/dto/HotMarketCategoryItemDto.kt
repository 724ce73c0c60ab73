/*
 * Holds a category key and name from JSON, each defaulting to an empty string when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotMarketCategoryItemDto(
    @Json(name = "key") val key: String = "",
    @Json(name = "name") val name: String = "",
)
