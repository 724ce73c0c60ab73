/*
 * Describes one recommendation entry parsed from JSON; every missing field defaults to an empty
 * string or empty list, including the nested cards and the numeric chart rows.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeRecommendDto(
    val type: String = "",
    val image: String = "",
    val title: String = "",
    val tag: String = "",
    val desc: String = "",
    val content: String = "",
    val change: String = "",
    val url: String = "",
    val cards: List<RecommendCardDto> = emptyList(),
    val chart: List<List<Double>> = emptyList()
)
