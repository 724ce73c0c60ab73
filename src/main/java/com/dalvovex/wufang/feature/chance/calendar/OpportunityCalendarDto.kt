/*
 * Carries a list of calendar groups and a count, defaulting to empty and 0.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpportunityCalendarDto(
    val list: List<OpportunityCalendarGroupDto> = emptyList(),
    val count: Int = 0,
)
