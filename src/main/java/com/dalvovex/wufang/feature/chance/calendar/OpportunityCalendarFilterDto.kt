/*
 * Holds one calendar filter decoded by Moshi, with JSON reset_value mapped to resetValue. Each
 * property defaults to an empty string or list when its key is absent.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpportunityCalendarFilterDto(
    val title: String = "",
    val key: String = "",
    val source: String = "",
    @Json(name = "reset_value")
    val resetValue: String = "",
    val quick: List<OpportunityCalendarFilterOptionDto> = emptyList(),
    val groups: List<OpportunityCalendarFilterGroupDto> = emptyList(),
)
