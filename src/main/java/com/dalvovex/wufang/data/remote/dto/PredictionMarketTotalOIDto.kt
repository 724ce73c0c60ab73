/*
 * Holds three PredictionMarketOIPlatformDto values read from the all_market, polymarket and kalshi
 * keys, each falling back to a no-argument instance when its key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PredictionMarketTotalOIDto(
  @param:Json(name = "all_market") @property:Json(name = "all_market") val allMarket: PredictionMarketOIPlatformDto = PredictionMarketOIPlatformDto(),
  @param:Json(name = "polymarket") @property:Json(name = "polymarket") val polymarket: PredictionMarketOIPlatformDto = PredictionMarketOIPlatformDto(),
  @param:Json(name = "kalshi") @property:Json(name = "kalshi") val kalshi: PredictionMarketOIPlatformDto = PredictionMarketOIPlatformDto(),
)
