/*
 * Holds one search tab read from JSON, with a default for every field.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchTabDto(
    val key: String = "",
    val label: String = "",
    val count: Int = 0,
    val active: Boolean = false
)
