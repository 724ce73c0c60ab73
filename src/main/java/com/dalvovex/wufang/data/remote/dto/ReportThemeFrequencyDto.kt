/*
 * Key and label pair for a report theme frequency, both defaulting empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportThemeFrequencyDto(
  val key: String = "",
  val label: String = "",
)
