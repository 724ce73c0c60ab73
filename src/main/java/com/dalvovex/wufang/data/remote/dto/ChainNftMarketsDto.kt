/*
 * Holds one page of a chain's NFT markets response: summary entries, collections, and paging
 * fields defaulting to count 0, page 1 and page size 20.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainNftMarketsDto(
    @Json(name = "chain_name") val chainName: String = "",
    val summary: List<ChainNftMarketSummaryDto> = emptyList(),
    val list: List<ChainNftCollectionDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20,
)
