/*
 * Holds one token unlock entry as values ready for display; most fields are nullable strings, so
 * the screen must handle missing text.
 */
package com.dalvovex.wufang.feature.chance.tgeunlock

/**
 * The url field defaults to null, so callers may leave it out.
 */
data class TgeUnlockDetailItem(
    val id: String,
    val key: String,
    val symbol: String,
    val name: String,
    val logo: String?,
    val chain: String?,
    val days: Int,
    val past: Boolean,
    val status: String,
    val countdownLabel: String?,
    val unlockDate: String?,
    val unlockPercent: String?,
    val unlockToken: String?,
    val unlockValue: String?,
    val unlockedRatio: String?,
    val unlockedRatioValue: Double?,
    val url: String? = null,
)
