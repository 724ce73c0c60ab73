/*
 * Report theme record; id may hold any JSON value or null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportThemeDto(
  val id: Any? = null,
  val key: String = "",
  val label: String = "",
  val url: String = "",
)
