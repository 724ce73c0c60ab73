/*
 * Holds one period range record parsed from JSON, with every field nullable and defaulting to
 * null; has_curve and is_active accept any JSON value rather than a fixed type.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhalePerformanceRangeDto(
    @Json(name = "period_key") val periodKey: String? = null,
    @Json(name = "start_date") val startDate: String? = null,
    @Json(name = "end_date") val endDate: String? = null,
    @Json(name = "observation_count") val observationCount: Int? = null,
    @Json(name = "has_curve") val hasCurve: Any? = null,
    @Json(name = "is_active") val isActive: Any? = null,
    @Json(name = "fetched_at") val fetchedAt: String? = null,
)
