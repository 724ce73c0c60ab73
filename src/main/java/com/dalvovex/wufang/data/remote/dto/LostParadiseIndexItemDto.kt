/*
 * Holds one index entry as three strings, each defaulting to empty when its JSON key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LostParadiseIndexItemDto(
    val title: String = "",
    @Json(name = "index_value") val indexValue: String = "",
    @Json(name = "index_type") val indexType: String = "",
)
