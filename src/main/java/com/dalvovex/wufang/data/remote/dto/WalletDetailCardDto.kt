/*
 * Holds one detail card as four strings, each empty when its key is missing; sub_text maps to
 * subText.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletDetailCardDto(
    val key: String = "",
    val title: String = "",
    val value: String = "",
    @Json(name = "sub_text") val subText: String = "",
)
