/*
 * Holds a do-not-disturb window as text times; the default window runs across midnight.
 */
package com.dalvovex.wufang.core.push.domain

data class DisturbSettings(
    val startHour: String = "23:00",      // 开始时间
    val endHour: String = "08:00",        // 结束时间
    val weekdaysOnly: Boolean = false     // 仅平日生效
)
