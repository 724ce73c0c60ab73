/*
 * Holds one page of timeline events with title, summary and group counts; absent JSON fields fall
 * back to empty, null, zero, page 1 or page size 20.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletTimelineEventsDto(
    val title: String = "",
    val summary: WalletTimelineSummaryDto? = null,
    @Json(name = "group_counts") val groupCounts: List<WalletListTabDto> = emptyList(),
    val list: List<WalletTimelineEventDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20,
)
