/*
 * Animates the week calendar back one week from the first visible week.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState

// ──────────────────────────────────────────────
// 日历组件
// ──────────────────────────────────────────────

internal suspend fun scrollToPreviousWeek(state: WeekCalendarState) {
    // first() throws if the visible week has no days.
    val firstDay = state.firstVisibleWeek.days.first().date
    state.animateScrollToWeek(firstDay.minusWeeks(1))
}
