package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 机会日历标签 DTO
 */
@JsonClass(generateAdapter = true)
data class OpportunityCalendarTagDto(
    val name: String = "",
    val value: Any? = null,
    val code: String = "",
    val color: String = "",
    @Json(name = "bg_color") val backgroundColor: String = "",
    val effect: String = "",
    @Json(name = "effect_text") val effectText: String = ""
)
