/*
 * Holds one page of trading pairs with its count, page number and page_size, each defaulted when
 * absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeTradingPairsDto(
    val list: List<ExchangeTradingPairDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size")
    val pageSize: Int = 20
)
