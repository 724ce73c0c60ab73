/*
 * Holds one exchange's name and a nested numeric list; both default to null when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionExchangeOpenInterestHistoryItemDto(
    @Json(name = "exchange") val exchange: String? = null,
    @Json(name = "list") val list: List<List<Double>>? = null,
)
