/*
 * Defines calendar source keys and reminder status codes, and maps an event's source to its
 * reminder push type.
 */
package com.dalvovex.wufang.feature.chance.calendar

const val CalendarSourceAll = "all"

const val CalendarSourceProject = "project"

const val CalendarSourceUnlock = "unlock"

const val CalendarSourceMacro = "macro"

const val CalendarReminderStatusAdd = 1

const val CalendarReminderStatusCancel = 2

private const val CalendarReminderTypeProject = 2

private const val CalendarReminderTypeMacro = 3

private const val CalendarReminderTypeUnlock = 4

/**
 * The all source and any unrecognized source give null.
 */
fun OpportunityCalendarEventDto.reminderPushType(): Int? = when (source) {
    CalendarSourceProject -> CalendarReminderTypeProject
    CalendarSourceUnlock -> CalendarReminderTypeUnlock
    CalendarSourceMacro -> CalendarReminderTypeMacro
    else -> null
}
