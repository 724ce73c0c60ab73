/*
 * Holds a header's title and summary, each defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleEventsHeaderDto(
    val title: String = "",
    val summary: String = "",
)
