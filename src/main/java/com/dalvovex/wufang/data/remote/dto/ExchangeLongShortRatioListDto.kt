/*
 * Holds a count and a list of long/short ratio items; each stays null when its key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeLongShortRatioListDto(
    @Json(name = "count") val count: Int? = null,
    @Json(name = "list") val list: List<ExchangeLongShortRatioItemDto>? = null,
)
