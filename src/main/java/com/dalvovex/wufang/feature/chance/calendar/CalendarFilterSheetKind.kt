/*
 * Selects which filter bottom sheet is open: event type or country.
 */
package com.dalvovex.wufang.feature.chance.calendar

internal enum class CalendarFilterSheetKind {
    Type,
    Country,
}
