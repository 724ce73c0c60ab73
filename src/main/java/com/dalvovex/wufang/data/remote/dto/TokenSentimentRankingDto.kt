/*
 * Carries a sentiment ranking: the chosen range and its label, the range options, and the bullish
 * and bearish groups, each empty by default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenSentimentRankingDto(
    val range: String = "",
    @Json(name = "range_text") val rangeText: String = "",
    val ranges: List<TokenSentimentRangeDto> = emptyList(),
    val bullish: TokenSentimentRankingGroupDto = TokenSentimentRankingGroupDto(),
    val bearish: TokenSentimentRankingGroupDto = TokenSentimentRankingGroupDto()
)
