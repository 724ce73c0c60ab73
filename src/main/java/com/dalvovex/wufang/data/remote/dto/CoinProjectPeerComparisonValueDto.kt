package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 某一币种的对比取值。 */
@JsonClass(generateAdapter = true)
data class CoinProjectPeerComparisonValueDto(
    @Json(name = "coin_id") val coinId: String = "",
    val value: String = "",
)
