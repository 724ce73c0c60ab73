/*
 * Holds the report index data: tabs, frequency filter options and an update time, each empty when
 * its key is missing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportIndexDto(
    val tabs: List<ReportTabDto> = emptyList(),
    @param:Json(name = "frequency_options") val frequencyOptions: List<ReportFilterOptionDto> = emptyList(),
    @param:Json(name = "updated_at") val updatedAt: String = "",
)
