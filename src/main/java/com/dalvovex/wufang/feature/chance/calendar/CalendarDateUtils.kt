/*
 * Converts between yyyy-MM-dd strings, UTC millis and display labels for the calendar. Every parse
 * builds a fresh strict UTC formatter via toUtcCalendar, and each helper falls back to a fixed
 * value on invalid input.
 */
package com.dalvovex.wufang.feature.chance.calendar

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val DatePattern = "yyyy-MM-dd"

private const val MonthPattern = "yyyy-MM"

private val UtcTimeZone: TimeZone = TimeZone.getTimeZone("UTC")

private val WeekdayLabels: List<String> = listOf(
    "周日",
    "周一",
    "周二",
    "周三",
    "周四",
    "周五",
    "周六",
)

/**
 * Uses the device's default time zone, unlike the UTC helpers below.
 */
fun todayDateString(): String = SimpleDateFormat(DatePattern, Locale.US).format(Date())

/**
 * Takes the first seven characters, the yyyy-MM prefix, without validating the input.
 */
fun monthKey(date: String): String = date.take(MonthPattern.length)

fun monthTitle(date: String): String {
    val calendar = date.toUtcCalendar() ?: return date
    return String.format(
        Locale.US,
        "%d年%02d月",
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH) + 1,
    )
}

fun longDateTitle(date: String): String = "$date ${weekdayLabel(date)}"

fun dayOfMonthLabel(date: String): String {
    // The day is unpadded, so 05 becomes 5; unparsable input returns its last two characters.
    val calendar = date.toUtcCalendar() ?: return date.takeLast(2)
    return calendar.get(Calendar.DAY_OF_MONTH).toString()
}

fun weekdayLabel(date: String): String {
    val calendar = date.toUtcCalendar() ?: return ""
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Sunday maps to index 0.
    return WeekdayLabels[calendar.get(Calendar.DAY_OF_WEEK) - 1]
}

fun weekDates(date: String): List<String> {
    val calendar = date.toUtcCalendar() ?: return emptyList()
    // Steps back to Sunday: a Wednesday (DAY_OF_WEEK 4) moves back 3 days, then seven consecutive
    // days are collected.
    calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1))
    return buildList(7) {
        repeat(7) {
            add(calendar.formatDate())
            calendar.add(Calendar.DATE, 1)
        }
    }
}

fun addDays(
    date: String,
    days: Int,
): String {
    val calendar = date.toUtcCalendar() ?: return date
    calendar.add(Calendar.DATE, days)
    return calendar.formatDate()
}

fun utcMillisToDate(millis: Long): String = DatePattern.dateFormat(UtcTimeZone).format(Date(millis))

fun dateToUtcMillis(date: String): Long? = runCatching {
    DatePattern.dateFormat(UtcTimeZone).parse(date)?.time
}.getOrNull()

fun String.toUtcCalendar(): Calendar? {
    val date = runCatching {
        DatePattern.dateFormat(UtcTimeZone).parse(this)
    }.getOrNull() ?: return null
    return Calendar.getInstance(UtcTimeZone, Locale.US).apply {
        time = date
    }
}

private fun Calendar.formatDate(): String = DatePattern.dateFormat(UtcTimeZone).format(time)

private fun String.dateFormat(timeZone: TimeZone): SimpleDateFormat =
    SimpleDateFormat(this, Locale.US).apply {
        this.timeZone = timeZone
        // Strict parsing rejects out-of-range fields such as month 13, giving null instead of a
        // rolled-over date.
        isLenient = false
    }
