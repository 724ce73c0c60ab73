/*
 * Holds one tag parsed from JSON, with missing fields read as empty strings.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainInfoTagDto(
    val key: String = "",
    val label: String = "",
    val type: String = "",
)
