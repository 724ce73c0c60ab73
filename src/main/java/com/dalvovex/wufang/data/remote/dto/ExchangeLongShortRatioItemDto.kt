/*
 * Holds one exchange's long and short ratios, their display texts and rank. Every field is
 * nullable and becomes null when its key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeLongShortRatioItemDto(
    @Json(name = "exchange") val exchange: String? = null,
    @Json(name = "long_ratio") val longRatio: Double? = null,
    @Json(name = "long_ratio_text") val longRatioText: String? = null,
    @Json(name = "rank") val rank: Int? = null,
    @Json(name = "short_ratio") val shortRatio: Double? = null,
    @Json(name = "short_ratio_text") val shortRatioText: String? = null,
)
