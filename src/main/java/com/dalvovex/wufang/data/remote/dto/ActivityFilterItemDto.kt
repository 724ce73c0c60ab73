/*
 * Holds one activity filter option as a key and a name, each defaulting to an empty string.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityFilterItemDto(
    val key: String = "",
    val name: String = ""
)
