/*
 * Carries an optional holding_days count that is null when absent from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleClassicPositionCaseTagEvidenceDto(
  @Json(name = "holding_days") val holdingDays: Int? = null,
)
