/*
 * Holds a total plus bullish, bearish and neutral stance items. Every field has a default, so an
 * empty JSON object still builds.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopUserStanceStatisticsDto(
    val total: Int = 0,
    val bullish: TopUserStanceItemDto = TopUserStanceItemDto(),
    val bearish: TopUserStanceItemDto = TopUserStanceItemDto(),
    val neutral: TopUserStanceItemDto = TopUserStanceItemDto(),
)
