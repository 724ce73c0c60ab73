/*
 * Describes one calendar event record decoded from JSON by Moshi, with snake_case keys mapped to
 * camelCase properties through @Json names.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter falls back to each property's default when a key is absent, so missing
 * fields become 0, an empty string, or an empty list or map. The meta map keeps untyped values as
 * decoded.
 */
@JsonClass(generateAdapter = true)
data class OpportunityCalendarEventDto(
    val id: Long = 0,
    val source: String = "",
    val category: String = "",
    @Json(name = "category_code") val categoryCode: String = "",
    @Json(name = "event_date") val eventDate: String = "",
    @Json(name = "event_time") val eventTime: String = "",
    val title: String = "",
    val symbol: String = "",
    val logo: String = "",
    val summary: String = "",
    @Json(name = "unlock_type") val unlockType: String = "",
    @Json(name = "unlock_type_text") val unlockTypeText: String = "",
    val importance: Int = 0,
    @Json(name = "type_id") val typeId: Int = 0,
    @Json(name = "type_name") val typeName: String = "",
    val tags: List<OpportunityCalendarTagDto> = emptyList(),
    val url: String = "",
    @Json(name = "ai_questions") val aiQuestions: String = "",
    val meta: Map<String, Any?> = emptyMap(),
)
