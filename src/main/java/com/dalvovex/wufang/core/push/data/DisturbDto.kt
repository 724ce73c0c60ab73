/*
 * Holds start and end time strings, defaulting to 23:00 and 08:00, and a weekdays_only value
 * defaulting to 2.
 */
package com.dalvovex.wufang.core.push.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisturbDto(
    @param:Json(name = "start")
    val start: String? = "23:00",
    @param:Json(name = "end")
    val end: String? = "08:00",
    @param:Json(name = "weekdays_only")
    val weekdaysOnly: Int? = 2
)
