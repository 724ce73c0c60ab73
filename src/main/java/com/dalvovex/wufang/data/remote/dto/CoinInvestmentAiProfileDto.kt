/*
 * Holds the bull and bear case lists under snake_case JSON keys, each empty when the key is
 * absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinInvestmentAiProfileDto(
  @Json(name = "bull_cases")
  val bullCases: List<CoinInvestmentAiCaseDto> = emptyList(),
  @Json(name = "bear_cases")
  val bearCases: List<CoinInvestmentAiCaseDto> = emptyList(),
)
