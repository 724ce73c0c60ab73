/*
 * Holds a JSON object with a count, three label or text strings, and a list of item DTOs. Every
 * field is nullable and defaults to null, so any key may be absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeVolumeHistShareDto(
    @Json(name = "count") val count: Int? = null,
    @Json(name = "label") val label: String? = null,
    @Json(name = "total_label") val totalLabel: String? = null,
    @Json(name = "total_text") val totalText: String? = null,
    @Json(name = "list") val list: List<ExchangeVolumeHistShareItemDto>? = null,
)
