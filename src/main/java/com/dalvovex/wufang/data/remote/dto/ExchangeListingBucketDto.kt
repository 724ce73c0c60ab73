package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/** listing 或 de-listing bucket：代币列表与统计指标。 */
@JsonClass(generateAdapter = true)
data class ExchangeListingBucketDto(
    val list: List<ExchangeListingTokenDto> = emptyList(),
    val stats: List<ExchangeMetricDto> = emptyList(),
)
