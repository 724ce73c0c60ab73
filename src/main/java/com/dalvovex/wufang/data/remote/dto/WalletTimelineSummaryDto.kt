/*
 * Timeline summary in which every field has a default and two properties map to snake_case JSON
 * keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletTimelineSummaryDto(
    val years: Int = 0,
    @Json(name = "years_text") val yearsText: String = "",
    @Json(name = "filter_text") val filterText: String = "",
)
