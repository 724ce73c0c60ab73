/*
 * Holds one labeled value with its unit and coin id; every field defaults to an empty string when
 * its key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeInfoFieldDto(
    val key: String = "",
    val label: String = "",
    val value: String = "",
    val unit: String = "",
    @Json(name = "coin_id")
    val coinId: String = ""
)
