package com.dalvovex.wufang.feature.chance.tokenunlock

/**
 * 代币解锁列表中的一项。
 */
data class TgeUnlockItem(
    val id: Long,
    val key: String,
    val symbol: String,
    val name: String,
    val logo: String?,
    val price: Double?,
    val marketCap: Double?,
    val fullyDilutedValuation: Double?,
    val nextUnlockDate: String?,
    val nextUnlockTime: String?,
    val nextUnlockTokens: Double?,
    val unlockValue: Double?,
    val nextUnlockOfCirculating: Double?,
    val nextUnlockOfSupply: Double?,
    val totalLocked: Double?,
    val totalUnlocked: Double?,
    val totalSupply: Double?,
    val chain: String? = null,
    val url: String? = null,
    val days: Int = 0,
    val past: Boolean = false,
)
