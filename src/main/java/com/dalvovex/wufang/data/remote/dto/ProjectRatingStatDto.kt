/*
 * Holds a name, value and description string, each empty when missing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingStatDto(
    val name: String = "",
    val value: String = "",
    val desc: String = ""
)
