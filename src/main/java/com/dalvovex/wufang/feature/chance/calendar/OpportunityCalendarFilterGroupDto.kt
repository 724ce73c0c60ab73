/*
 * Holds a named group of filter options; a key missing from the JSON leaves its empty default.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpportunityCalendarFilterGroupDto(
    val name: String = "",
    val list: List<OpportunityCalendarFilterOptionDto> = emptyList(),
)
