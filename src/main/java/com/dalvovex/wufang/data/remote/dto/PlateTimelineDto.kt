/*
 * Holds a plate's timeline, meaning its id, name, event list and count, each taking a default when
 * absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateTimelineDto(
    val id: String = "",
    val name: String = "",
    val list: List<PlateTimelineEventDto> = emptyList(),
    val count: Int = 0,
)
