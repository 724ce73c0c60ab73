/*
 * Animates the month calendar to the month before visibleMonth; January rolls back to December.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.kizitonwose.calendar.compose.CalendarState

import java.time.YearMonth

internal suspend fun scrollToPreviousMonth(
    state: CalendarState,
    visibleMonth: YearMonth,
) {
    state.animateScrollToMonth(visibleMonth.minusMonths(1))
}
