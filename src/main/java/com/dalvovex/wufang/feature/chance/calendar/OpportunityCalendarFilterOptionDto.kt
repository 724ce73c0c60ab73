/*
 * Describes one filter option; value accepts any JSON value type, and the JSON key bg_color maps
 * to backgroundColor.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpportunityCalendarFilterOptionDto(
    val name: String = "",
    val value: Any? = null,
    val code: String = "",
    val color: String = "",
    @Json(name = "bg_color")
    val backgroundColor: String = "",
)
