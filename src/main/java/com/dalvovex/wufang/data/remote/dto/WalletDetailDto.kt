/*
 * Holds one wallet's detail record as parsed from JSON, with @Json mapping snake_case keys such as
 * founded_year onto camelCase properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses the defaults for absent keys, so text and list fields come back
 * empty rather than null, while id and aiRating stay null when absent.
 */
@JsonClass(generateAdapter = true)
data class WalletDetailDto(
    val id: Int? = null,
    val name: String = "",
    val logo: String = "",
    val developer: String = "",
    @Json(name = "founded_year") val foundedYear: String = "",
    val rating: String = "",
    @Json(name = "ai_rating") val aiRating: Int? = null,
    val badges: List<String> = emptyList(),
    val intro: String = "",
    @Json(name = "summary_tags") val summaryTags: List<WalletSummaryTagDto> = emptyList(),
    val cards: List<WalletDetailCardDto> = emptyList(),
    @Json(name = "open_source_text") val openSourceText: String = "",
    @Json(name = "type_tag") val typeTag: List<String> = emptyList(),
    val platforms: List<String> = emptyList(),
    @Json(name = "official_site") val officialSite: String = "",
    @Json(name = "wallet_slug") val walletSlug: String = "",
)
