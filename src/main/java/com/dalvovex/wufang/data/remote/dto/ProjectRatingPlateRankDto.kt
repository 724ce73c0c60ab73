/*
 * Holds a plate's rank entry; plate_id and plate_name map onto camel-case properties, while rank
 * and total accept any JSON value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingPlateRankDto(
    @Json(name = "plate_id") val plateId: String = "",
    @Json(name = "plate_name") val plateName: String = "",
    val rank: Any? = null,
    val total: Any? = null,
)
