/*
 * Carries one ranked entry with a name, an optional category, and paired raw and display strings,
 * mapped from snake_case JSON keys through Moshi.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults let a reader fill any absent key, and only rank and protocolName reject null.
 */
@JsonClass(generateAdapter = true)
data class ChainDefiProtocolDto(
    val rank: Int = 0,
    @Json(name = "protocol_name") val protocolName: String = "",
    val category: String? = null,
    @Json(name = "chain_tvl") val chainTvl: String? = null,
    @Json(name = "chain_tvl_display") val chainTvlDisplay: String? = null,
    @Json(name = "chain_total_tvl") val chainTotalTvl: String? = null,
    @Json(name = "chain_total_tvl_display") val chainTotalTvlDisplay: String? = null,
    @Json(name = "share_pct") val sharePct: String? = null,
    @Json(name = "share_pct_display") val sharePctDisplay: String? = null,
)
