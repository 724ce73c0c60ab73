/*
 * Describes one hot market entry read from JSON, with snake_case keys mapped to camelCase
 * properties by the adapter alongside it.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The nine String fields default to empty text and can never hold null, while outcomes, the two
 * percents and url stay null when their key is absent.
 */
@JsonClass(generateAdapter = true)
data class HotMarketItemDto(
    @Json(name = "id") val id: String = "",
    @Json(name = "market_type") val marketType: String = "",
    @Json(name = "platform_name") val platformName: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "icon_svg") val iconSvg: String = "",
    @Json(name = "icon_bg") val iconBg: String = "",
    @Json(name = "status") val status: String = "",
    @Json(name = "status_text") val statusText: String = "",
    @Json(name = "volume_text") val volumeText: String = "",
    @Json(name = "outcomes") val outcomes: List<HotMarketOutcomeDto>? = null,
    @Json(name = "yes_percent") val yesPercent: Int? = null,
    @Json(name = "no_percent") val noPercent: Int? = null,
    @Json(name = "url") val url: String? = null
)
