/*
 * Holds one whale's usage of a single protocol as read from JSON: call count, ETH volume, name and
 * category, each nullable and defaulting to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleProtocolUsageDto(
    @Json(name = "call_count") val callCount: Int? = null,
    @Json(name = "volume_eth") val volumeEth: Double? = null,
    @Json(name = "protocol_name") val protocolName: String? = null,
    @Json(name = "protocol_category") val protocolCategory: String? = null,
)
