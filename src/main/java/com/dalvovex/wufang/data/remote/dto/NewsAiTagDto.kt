/*
 * Holds a tag's name and integer option, defaulting to empty and zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsAiTagDto(
    val name: String = "",
    val option: Int = 0
)
