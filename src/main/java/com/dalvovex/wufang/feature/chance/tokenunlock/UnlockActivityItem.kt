/*
 * Holds one unlock entry's date, display text, value, count and today flag.
 */
package com.dalvovex.wufang.feature.chance.tokenunlock

data class UnlockActivityItem(
    val date: String,
    val displayDate: String,
    val unlockValue: Double,
    val unlockValueText: String,
    val unlockCount: Int,
    val isToday: Boolean,
)
