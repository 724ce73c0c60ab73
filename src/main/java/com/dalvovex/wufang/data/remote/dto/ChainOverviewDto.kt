/*
 * Holds the overview cards, defaulting to an empty list when none are given.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainOverviewDto(
    val cards: List<ChainOverviewCardDto> = emptyList(),
)
