/*
 * One exchange menu entry; any key absent from the JSON becomes an empty string.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeMenuItemDto(
    val key: String = "",
    val name: String = "",
    @Json(name = "source_status") val sourceStatus: String = "",
)
