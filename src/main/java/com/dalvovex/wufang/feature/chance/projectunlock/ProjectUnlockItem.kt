/*
 * Holds each unlock's raw numbers beside their display text; the type and status strings drive two
 * flags.
 */
package com.dalvovex.wufang.feature.chance.projectunlock

data class ProjectUnlockItem(
    val date: String,
    val amount: Double,
    val amountText: String,
    val pct: Double,
    val pctText: String,
    val usd: Double,
    val usdText: String,
    val type: String,
    val status: String,
    val large: Boolean,
    val countdown: String?,
    val allocs: List<String>
) {
    /**
     * The match ignores case, so "CLIFF" also counts.
     */
    val isCliff: Boolean
        get() = this.type.equals("cliff", ignoreCase = true)

    /**
     * Matches "upcoming" in any letter case.
     */
    val isUpcoming: Boolean
        get() = this.status.equals("upcoming", ignoreCase = true)
}
