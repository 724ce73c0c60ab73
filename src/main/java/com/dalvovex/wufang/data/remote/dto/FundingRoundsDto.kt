package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * One page of funding round articles with the total count. Both fields may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class FundingRoundsDto(
    val count: Int? = null,
    val list: List<FundingRoundArticleDto>? = null,
)
