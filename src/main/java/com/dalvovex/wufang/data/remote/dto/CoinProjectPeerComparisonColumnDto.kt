/*
 * Describes one column of a peer comparison as read from JSON, with coin identity fields, a label
 * and an integer is_current flag, all defaulted when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinProjectPeerComparisonColumnDto(
    @Json(name = "coin_id") val coinId: String = "",
    val name: String = "",
    val symbol: String = "",
    val logo: String = "",
    @Json(name = "is_current") val isCurrent: Int = 0,
    val label: String = "",
)
