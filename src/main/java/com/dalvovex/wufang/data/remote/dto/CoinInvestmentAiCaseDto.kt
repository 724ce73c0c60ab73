/*
 * Holds a titled case with its detail, source list and confidence, each defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinInvestmentAiCaseDto(
    val title: String = "",
    val detail: String = "",
    val sources: List<String> = emptyList(),
    val confidence: String = "",
)
