/*
 * Holds a rating plate's id and name, both defaulting to empty strings.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingPlateDto(
    val id: String = "",
    val name: String = "",
)
