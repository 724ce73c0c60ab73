/*
 * Pairs an optional title with an optional list of holdings-distribution items, both read from
 * same-named JSON keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrayscaleHoldingsDistributionDto(
    @Json(name = "title")
    val title: String?,
    @Json(name = "list")
    val list: List<GrayscaleHoldingsDistributionItemDto>?,
)
