/*
 * Holds one whale-events response for Moshi: optional header and stats, and an event list
 * defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleEventsDto(val header: WhaleEventsHeaderDto? = null, val stats: WhaleEventsStatsDto? = null, val list: List<WhaleEventDto> = emptyList())
