/*
 * Holds one page of PlateBoardDto entries with paging metadata; every property has a default, so
 * any key may be absent from the JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateListDto(
    val list: List<PlateBoardDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20,
    val order: String = "",
    @Json(name = "updated_at") val updatedAt: String = "",
)
