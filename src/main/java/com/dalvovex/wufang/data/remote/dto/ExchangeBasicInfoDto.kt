/*
 * Holds a key, value and sub_value entry from JSON, each defaulting to empty when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeBasicInfoDto(
    val key: String = "",
    val value: String = "",
    @Json(name = "sub_value") val subValue: String = ""
)
