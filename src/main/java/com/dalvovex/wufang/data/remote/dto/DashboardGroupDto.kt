/*
 * Holds a named group of dashboard cards. Absent JSON keys fall back to empty values.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardGroupDto(
    val group: String = "",
    val cards: List<DashboardCardDto> = emptyList(),
)
