/*
 * Chain profile read from JSON, where section, chain_name and cards each fall back to a default
 * when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainProfileDto(
    val section: ChainSectionDto? = null,
    @Json(name = "chain_name") val chainName: String = "",
    val cards: List<ChainProfileCardDto> = emptyList(),
)
