/*
 * Wraps one statistics object and falls back to a default-constructed TopUserStanceStatisticsDto
 * when JSON omits it.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopUserStanceDistributionDto(
    val statistics: TopUserStanceStatisticsDto = TopUserStanceStatisticsDto()
)
