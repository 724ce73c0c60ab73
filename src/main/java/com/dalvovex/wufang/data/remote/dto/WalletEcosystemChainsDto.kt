/*
 * Holds the chains section of a wallet ecosystem response; every property has a default, so each
 * missing JSON key keeps it.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletEcosystemChainsDto(
    val title: String = "",
    val count: Int = 0,
    @Json(name = "count_text") val countText: String = "",
    val list: List<WalletEcosystemChainDto> = emptyList(),
    @Json(name = "unsupported_tip") val unsupportedTip: String = ""
)
