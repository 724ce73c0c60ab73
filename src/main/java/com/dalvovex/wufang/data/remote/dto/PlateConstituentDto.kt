package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ============================================================
//    构成板块的币种
// ============================================================

@JsonClass(generateAdapter = true)
data class PlateConstituentDto(
    val rank: Int = 0,
    @Json(name = "coin_id")     val coinId: String = "",
    val symbol: String = "",
    val name: String = "",
    val logo: String = "",
    val price: String = "",
    @Json(name = "change_24h")  val change24h: String = "",
    @Json(name = "change_7d")   val change7d: String = "",
    @Json(name = "market_cap")  val marketCap: String = "",
    @Json(name = "volume_24h")  val volume24h: String = "",
    val grade: String = "",
)
