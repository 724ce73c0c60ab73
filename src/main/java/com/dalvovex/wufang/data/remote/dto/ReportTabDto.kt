/*
 * Report tab with key, label and count, defaulting to empty or zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportTabDto(
  val key: String = "",
  val label: String = "",
  val count: Int = 0,
)
