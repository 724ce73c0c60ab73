/*
 * Pairs a blockchain and an address; a missing key decodes to its declared default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleTrend7dItemKeyDto(
    val blockchain: String = "",
    val address: String = "",
)
