/*
 * Carries a module count and list; both default when absent from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardModuleListDto(
  val count: Int = 0,
  val list: List<DashboardModuleDto> = emptyList(),
)
