/*
 * Pairs a date string with a nullable Double value, which defaults to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateTrendPointDto(
  val date: String = "",
  val value: Double? = null,
)
