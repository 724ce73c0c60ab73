/*
 * One page of ChainDefiProtocolDto items for a named chain; when the paging fields are absent they
 * default to count 0, page 1 and page size 20.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainDefiDto(
    @Json(name = "chain_name") val chainName: String = "",
    val list: List<ChainDefiProtocolDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20,
)
