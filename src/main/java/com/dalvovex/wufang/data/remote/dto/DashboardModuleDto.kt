/*
 * Holds a module title, read from module_title, and its groups. Absent keys give empty defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardModuleDto(
    @Json(name = "module_title") val moduleTitle: String = "",
    val groups: List<DashboardGroupDto> = emptyList(),
)
