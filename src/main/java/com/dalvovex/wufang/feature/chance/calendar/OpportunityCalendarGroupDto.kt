/*
 * Describes one calendar group: its source, category, events and counts, with hasMore held as an
 * Int. Missing keys take zero or empty defaults.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpportunityCalendarGroupDto(
  val source: String = "",
  val category: String = "",
  val count: Int = 0,
  val list: List<OpportunityCalendarEventDto> = emptyList(),
  @Json(name = "remaining_count")
  val remainingCount: Int = 0,
  @Json(name = "has_more")
  val hasMore: Int = 0,
)
