/*
 * Holds a risk score, level and description read from JSON, each nullable.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContractRiskAssessmentDto(
    @Json(name = "score") val score: String?,
    @Json(name = "level") val level: String?,
    @Json(name = "desc") val desc: String?,
)
