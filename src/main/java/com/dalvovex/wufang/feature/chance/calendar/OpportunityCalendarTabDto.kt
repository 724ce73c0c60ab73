package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonClass

/**
 * 机会日历 Tab DTO
 */
@JsonClass(generateAdapter = true)
data class OpportunityCalendarTabDto(
    val code: String = "",
    val name: String = "",
    val count: String = ""
)
