/*
 * Moshi-mapped tab configuration: strings from the default and default_tab keys plus the filter
 * options, each empty when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XTweetListTabsDto(
    @Json(name = "default") val defaultValue: String = "",
    @Json(name = "default_tab") val defaultTab: String = "",
    val list: List<XTweetFilterOptionDto> = emptyList(),
)
