/*
 * Animates the calendar forward by one month from the given visible month, rolling December over
 * into the next year's January.
 */
package com.dalvovex.wufang.feature.chance.calendar

internal suspend fun scrollToNextMonth(
    state: com.kizitonwose.calendar.compose.CalendarState,
    visibleMonth: java.time.YearMonth,
) {
    state.animateScrollToMonth(visibleMonth.plusMonths(1))
}
