/*
 * Holds one dashboard detail overview as read from JSON, with each property bound to its
 * snake_case key by @Json. Every property is nullable, so a missing key becomes null instead of
 * failing the parse.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, this class is paired with DashboardDetailOverviewDtoJsonAdapter.
 * logo and cardKey default to null only when the class is built directly.
 */
@JsonClass(generateAdapter = true)
data class DashboardDetailOverviewDto(
    @Json(name = "title")           val title: String?,
    @Json(name = "tag")             val tag: List<String>?,
    @Json(name = "subtitle")        val subtitle: String?,
    @Json(name = "stat_time_ms")    val statTimeMs: Long?,

    @Json(name = "cards")           val cards: List<DashboardDetailCardDto>?,
    @Json(name = "zones")           val zones: List<DashboardDetailZoneDto>?,

    @Json(name = "symbol")          val symbol: String?,

    @Json(name = "tab")             val tab: List<OptionsOIRatioTabDto>?,
    @Json(name = "range_type")      val rangeType: String?,
    @Json(name = "range_type_text") val rangeTypeText: String?,
    @Json(name = "logo")            val logo: String? = null,
    @Json(name = "card_key")        val cardKey: String? = null,
)
