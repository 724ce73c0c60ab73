package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * One `{count, list}` section of the funding statistics. Both fields may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class FundingRoundListDto(
    val count: Int? = null,
    val list: List<FundingRoundItemDto>? = null,
)
