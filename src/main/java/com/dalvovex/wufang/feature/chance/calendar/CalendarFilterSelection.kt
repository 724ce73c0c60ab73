/*
 * Current calendar filter: source defaults to all, other filters unset, follow-only off.
 */
package com.dalvovex.wufang.feature.chance.calendar

data class CalendarFilterSelection(
    val source: String = CalendarSourceAll,
    val typeId: String? = null,
    val country: String? = null,
    val myFollow: Boolean = false,
)
