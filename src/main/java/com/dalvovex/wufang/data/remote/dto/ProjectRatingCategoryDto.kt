/*
 * Holds a non-null name string and value string, both with declared defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingCategoryDto(
    val name: String = "",
    val value: String = "",
)
