/*
 * Pairs a section number and a title as strings, each with a default so JSON may omit either.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinMarketRatingSectionDto(
    val no: String = "",
    val title: String = "",
)
