/*
 * A tag's value and name; both default to an empty string.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MajorEventDynamicTagDto(
    val value: String = "",
    val name: String = "",
)
