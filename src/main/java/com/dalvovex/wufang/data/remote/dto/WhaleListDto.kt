/*
 * Holds a paged whale list decoded from JSON: loosely typed filters and sort maps, the item list,
 * and the counters. page_size and page_count map to camelCase fields, and any missing key takes
 * its default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleListDto(
    val filters: Map<String, Any?> = emptyMap(),
    val sort: Map<String, Any?> = emptyMap(),
    val list: List<WhaleListItemDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 0,
    @Json(name = "page_count") val pageCount: Int = 0,
)
