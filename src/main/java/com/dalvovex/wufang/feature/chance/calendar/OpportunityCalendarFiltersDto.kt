/*
 * Holds the calendar tabs and two optional filters. Missing keys fall back to an empty list or
 * null.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpportunityCalendarFiltersDto(
  val tabs: List<OpportunityCalendarTabDto> = emptyList(),
  @Json(name = "event_type")
  val eventType: OpportunityCalendarFilterDto? = null,
  @Json(name = "region_currency")
  val regionCurrency: OpportunityCalendarFilterDto? = null,
)
