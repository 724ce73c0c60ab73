/*
 * Animates the week calendar to one week after the first visible week's first day.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState

internal suspend fun scrollToNextWeek(state: WeekCalendarState) {
    val firstDay = state.firstVisibleWeek.days.first().date
    state.animateScrollToWeek(firstDay.plusWeeks(1))
}
