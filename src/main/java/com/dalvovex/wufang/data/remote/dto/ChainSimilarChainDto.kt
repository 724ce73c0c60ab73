/*
 * Holds one similar-chain entry as read from JSON by Moshi. Its snake_case keys map to camelCase
 * properties, and every string defaults to empty and rank to 0. The two numeric price fields stay
 * null when absent, while their display strings carry preformatted text.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainSimilarChainDto(
    val rank: Int = 0,
    @Json(name = "chain_name") val chainName: String = "",
    @Json(name = "similar_chain_name") val similarChainName: String = "",
    val logo: String = "",
    @Json(name = "token_symbol") val tokenSymbol: String = "",
    @Json(name = "chain_layer") val chainLayer: String = "",
    @Json(name = "consensus_mechanism") val consensusMechanism: String = "",

    val subtitle: String = "",
    @Json(name = "token_price_usd") val tokenPriceUsd: Double? = null,
    @Json(name = "token_price_display") val tokenPriceDisplay: String = "",
    @Json(name = "token_price_change_24h") val tokenPriceChange24h: Double? = null,
    @Json(name = "token_price_change_24h_display") val tokenPriceChange24hDisplay: String = "",
)
