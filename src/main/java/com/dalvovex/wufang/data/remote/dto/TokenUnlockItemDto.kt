/*
 * Holds one token unlock record as parsed from JSON by a Moshi-generated adapter, which maps each
 * snake_case key to a Kotlin property. Most metrics come in pairs: a nullable Double for the raw
 * number and a nullable String for its text form, each read separately from its own key.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenUnlockItemDto(
    @Json(name = "id") val id: Long,
    @Json(name = "key") val key: String,
    @Json(name = "symbol") val symbol: String,
    @Json(name = "name") val name: String,
    @Json(name = "logo") val logo: String?,

    @Json(name = "next_unlock_date") val nextUnlockDate: String?,
    @Json(name = "next_unlock_time") val nextUnlockTime: String?,
    @Json(name = "is_today") val isToday: Int?,

    @Json(name = "price") val price: Double?,
    @Json(name = "price_text") val priceText: String?,
    val url: String? = null,

    @Json(name = "change_percent_24h") val changePercent24h: Double?,
    @Json(name = "change_percent_24h_text") val changePercent24hText: String?,

    @Json(name = "market_cap") val marketCap: Double?,
    @Json(name = "market_cap_text") val marketCapText: String?,

    @Json(name = "fully_diluted_valuation") val fullyDilutedValuation: Double?,
    @Json(name = "fully_diluted_valuation_text") val fullyDilutedValuationText: String?,

    @Json(name = "circulating_supply") val circulatingSupply: Double?,
    @Json(name = "circulating_supply_text") val circulatingSupplyText: String?,

    @Json(name = "next_unlock_tokens") val nextUnlockTokens: Double?,
    @Json(name = "next_unlock_tokens_text") val nextUnlockTokensText: String?,

    @Json(name = "unlock_value") val unlockValue: Double?,
    @Json(name = "unlock_value_text") val unlockValueText: String?,

    @Json(name = "unlock_market_cap_percent") val unlockMarketCapPercent: Double?,
    @Json(name = "unlock_market_cap_percent_text") val unlockMarketCapPercentText: String?,

    @Json(name = "unlocked_percent") val unlockedPercent: Double?,
    @Json(name = "unlocked_percent_text") val unlockedPercentText: String?,

    @Json(name = "total_supply") val totalSupply: Double?,
    @Json(name = "total_supply_text") val totalSupplyText: String?,

    @Json(name = "total_unlocked") val totalUnlocked: Double?,
    @Json(name = "total_unlocked_text") val totalUnlockedText: String?,

    @Json(name = "total_locked") val totalLocked: Double?,
    @Json(name = "total_locked_text") val totalLockedText: String?
)
