/*
 * One labeled group of options shown inside a calendar filter sheet.
 */
package com.dalvovex.wufang.feature.chance.calendar

internal data class CalendarFilterSheetSection(
    val label: String,
    val options: List<OpportunityCalendarFilterOptionDto>,
)
