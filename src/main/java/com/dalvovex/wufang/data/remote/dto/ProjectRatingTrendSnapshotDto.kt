/*
 * Holds one dated rating-trend entry; every field has a default, and score stays untyped.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingTrendSnapshotDto(
    val date: String = "",
    val grade: String = "",
    val score: Any? = null,
)
