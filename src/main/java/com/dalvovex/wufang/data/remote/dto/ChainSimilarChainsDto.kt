/*
 * Moshi-mapped response holding a titled, counted list of similar chains, where every field falls
 * back to its default when its key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainSimilarChainsDto(
    @Json(name = "chain_name") val chainName: String = "",
    val title: String = "",
    val list: List<ChainSimilarChainDto> = emptyList(),
    val count: Int = 0,
)
