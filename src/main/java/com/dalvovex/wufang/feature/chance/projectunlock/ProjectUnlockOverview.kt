/*
 * Holds one project's unlock summary with every field defaulted, as built by asExternalModel. Only
 * logo may be null, and nothing checks that unlocked and locked periods add up to the total.
 */
package com.dalvovex.wufang.feature.chance.projectunlock

data class ProjectUnlockOverview(
    val id: String, val name: String, val symbol: String, val logo: String?,
    val totalPeriods: Int, val unlockedPeriods: Int, val lockedPeriods: Int,
    val totalUnlocked: Double, val totalUnlockedPercent: Double, val totalUnlockedText: String,
    val totalLocked: Double, val totalLockedPercent: Double, val totalLockedText: String,
    val uncirculated: Double, val uncirculatedPercent: Double, val uncirculatedText: String,
    val cntAll: Int, val cntUpcoming: Int, val cntDone: Int,
)
