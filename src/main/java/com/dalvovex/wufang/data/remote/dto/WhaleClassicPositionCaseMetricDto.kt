/*
 * Holds one labelled metric whose value may be any JSON type.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleClassicPositionCaseMetricDto(
  val label: String? = null,
  val value: Any? = null,
)
