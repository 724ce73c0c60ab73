/*
 * Holds one page of exchange news updates, with snake_case JSON names mapped through @Json. Every
 * property has a default, so absent fields give empty lists, zero counts, page 1, page size 20 and
 * no social placeholder.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeNewsUpdatesDto(
    val tabs: List<ExchangeChannelCountDto> = emptyList(),
    val list: List<ExchangeNewsItemDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20,
    @Json(name = "recent_24h_count") val recent24hCount: Int = 0,
    @Json(name = "recent_7d_count") val recent7dCount: Int = 0,
    @Json(name = "tab_counts") val tabCounts: List<ExchangeChannelCountDto> = emptyList(),
    @Json(name = "channel_counts") val channelCounts: List<ExchangeChannelCountDto> = emptyList(),
    @Json(name = "filter_counts") val filterCounts: List<ExchangeChannelCountDto> = emptyList(),
    @Json(name = "social_placeholder") val socialPlaceholder: ExchangeSocialPlaceholderDto? = null,
)
