/*
 * Holds the overview figures; each text defaults to "$0" and each count to 0.
 */
package com.dalvovex.wufang.feature.chance.tgeunlock

data class TgeUnlockOverviewData(
    val total30dMcapText: String = "$0",
    val total30dProjectCount: Int = 0,
    val sevenDaysMcapText: String = "$0",
    val maxSingleMcapText: String = "$0",
    val upcomingCount: Int = 0,
    val pastCount: Int = 0,
    val allCount: Int = 0,
)
