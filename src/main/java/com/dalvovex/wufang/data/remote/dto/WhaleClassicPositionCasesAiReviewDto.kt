/*
 * Models a review payload whose absent keys fall back to null or, for the three untyped lists, to
 * empty lists.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleClassicPositionCasesAiReviewDto(
  val title: String? = null,
  val content: String? = null,
  @Json(name = "winning_symbols") val winningSymbols: List<Any> = emptyList(),
  @Json(name = "losing_symbols") val losingSymbols: List<Any> = emptyList(),
  @Json(name = "long_holding_count") val longHoldingCount: Int? = null,
  @Json(name = "main_traits") val mainTraits: List<Any> = emptyList(),
)
