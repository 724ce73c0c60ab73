/*
 * Holds a chain's profile read from JSON and maps snake_case keys such as token_symbol to
 * properties. Only chainName, chainLayer, cards and tags are non-null, and they default to an
 * empty string or an empty list. Every other field defaults to null when its key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainInfoDto(
    val id: String? = null,
    @Json(name = "chain_name") val chainName: String = "",
    @Json(name = "token_symbol") val tokenSymbol: String? = null,
    val logo: String? = null,
    val icon: String? = null,
    val color: String? = null,
    @Json(name = "chain_layer") val chainLayer: String = "",
    @Json(name = "consensus_mechanism") val consensusMechanism: String? = null,
    @Json(name = "vm_type") val vmType: String? = null,
    val description: String? = null,
    @Json(name = "description_zh") val descriptionZh: String? = null,
    @Json(name = "description_en") val descriptionEn: String? = null,
    val cards: List<ChainProfileCardDto> = emptyList(),
    val tags: List<ChainInfoTagDto> = emptyList(),
    @Json(name = "official_website") val officialWebsite: String? = null,
    @Json(name = "explorer_url") val explorerUrl: String? = null
)
