/*
 * Holds one page of whale transactions: the list with its count, page, page_size and page_count,
 * alongside address, blockchain, type, keyword, min_value_usd and type_filters. Every property has
 * a default, so absent keys give null or an empty list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleRecentTransactionsDto(
    val address: String? = null,
    val blockchain: String? = null,
    val type: String? = null,
    @Json(name = "type_filters") val typeFilters: List<WhaleTransactionTypeFilterDto> = emptyList(),
    val keyword: String? = null,
    @Json(name = "min_value_usd") val minValueUsd: Double? = null,
    val list: List<WhaleRecentTransactionDto> = emptyList(),
    val count: Int? = null,
    val page: Int? = null,
    @Json(name = "page_size") val pageSize: Int? = null,
    @Json(name = "page_count") val pageCount: Int? = null,
)
