/*
 * Holds an untyped minimum and maximum, both null when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingScoreRangeDto(
    val min: Any? = null,
    val max: Any? = null
)
