package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One token of the unlock statistics. id, key, symbol and name are required; every other field
 * may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class TgeUnlockDto(
    val id: Long,
    val key: String,
    val symbol: String,
    val name: String,
    val logo: String?,
    val price: Double?,
    @Json(name = "market_cap") val marketCap: Double?,
    @Json(name = "fully_diluted_valuation") val fullyDilutedValuation: Double?,
    @Json(name = "next_unlock_date") val nextUnlockDate: String?,
    @Json(name = "next_unlock_time") val nextUnlockTime: String?,
    @Json(name = "next_unlock_tokens") val nextUnlockTokens: Double?,
    @Json(name = "unlock_value") val unlockValue: Double?,
    @Json(name = "next_unlock_of_circulating") val nextUnlockOfCirculating: Double?,
    @Json(name = "next_unlock_of_supply") val nextUnlockOfSupply: Double?,
    @Json(name = "total_locked") val totalLocked: Double?,
    @Json(name = "total_unlocked") val totalUnlocked: Double?,
    @Json(name = "total_supply") val totalSupply: Double?,
    val chain: String?,
    val url: String? = null,
)
