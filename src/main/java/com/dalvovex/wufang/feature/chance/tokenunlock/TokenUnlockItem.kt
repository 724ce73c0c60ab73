/*
 * Holds one token's unlock record as an immutable value: most numbers are nullable Doubles paired
 * with a nullable text form, beside identity, schedule strings and an isToday flag. As a data
 * class, it gets structural equality, hashCode and copy.
 */
package com.dalvovex.wufang.feature.chance.tokenunlock

/**
 * Only url has a default (null); since it sits mid-list, positional calls must still pass it,
 * while named arguments may omit it.
 */
data class TokenUnlockItem(
    val id: Long,
    val key: String,
    val symbol: String,
    val name: String,
    val logo: String?,
    val nextUnlockDate: String?,
    val nextUnlockTime: String?,
    val isToday: Boolean,
    val price: Double?,
    val priceText: String?,
    val changePercent24h: Double?,
    val changePercent24hText: String?,
    val marketCap: Double?,
    val marketCapText: String?,
    val fullyDilutedValuation: Double?,
    val fullyDilutedValuationText: String?,
    val circulatingSupply: Double?,
    val circulatingSupplyText: String?,
    val nextUnlockTokens: Double?,
    val nextUnlockTokensText: String?,
    val unlockValue: Double?,
    val url: String? = null,
    val unlockValueText: String?,
    val unlockMarketCapPercent: Double?,
    val unlockMarketCapPercentText: String?,
    val unlockedPercent: Double?,
    val unlockedPercentText: String?,
    val totalSupply: Double?,
    val totalSupplyText: String?,
    val totalUnlocked: Double?,
    val totalUnlockedText: String?,
    val totalLocked: Double?,
    val totalLockedText: String?,
)
