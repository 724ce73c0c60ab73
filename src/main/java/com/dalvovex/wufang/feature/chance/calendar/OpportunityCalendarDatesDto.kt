/*
 * Carries a month string and a list of strings, both empty when absent.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpportunityCalendarDatesDto(
    val month: String = "",
    val list: List<String> = emptyList(),
)
