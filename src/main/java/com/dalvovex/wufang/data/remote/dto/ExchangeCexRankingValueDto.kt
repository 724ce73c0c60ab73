/*
 * Pairs an optional number with its text form; both have defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeCexRankingValueDto(
  val value: Double? = null,
  val text: String = ""
)
