/*
 * Holds the unlock overview decoded from snake_case JSON keys; every field is nullable with no
 * default, so absent keys read as null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TgeUnlockOverviewDto(
  @Json(name = "hero_card") val heroCard: TgeHeroCardDto?,
  @Json(name = "range_days") val rangeDays: Int?,
  @Json(name = "summary_cards") val summaryCards: List<TgeSummaryCardDto>?,
  @Json(name = "tab") val tab: String?,
  @Json(name = "tabs") val tabs: List<TgeTabDto>?,
  @Json(name = "updated_at") val updatedAt: String?
)
