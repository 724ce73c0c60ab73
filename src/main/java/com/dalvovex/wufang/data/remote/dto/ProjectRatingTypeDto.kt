/*
 * Describes one rating type as a name, an English name and a value, each defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingTypeDto(
    val name: String = "",
    @param:Json(name = "name_en")
    @property:Json(name = "name_en")
    val nameEn: String = "",
    val value: String = "",
)
