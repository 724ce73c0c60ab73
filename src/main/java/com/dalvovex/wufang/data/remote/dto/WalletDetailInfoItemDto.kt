/*
 * One labelled row of wallet detail, read from snake_case JSON; any absent field becomes an empty
 * string.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletDetailInfoItemDto(
    val key: String = "",
    val label: String = "",
    val value: String = "",
    @Json(name = "sub_text") val subText: String = "",
)
