/*
 * One labelled point in a metric's trend, with its value left untyped.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinOnchainTrendPointDto(
    val label: String = "",
    val value: Any? = null
)
