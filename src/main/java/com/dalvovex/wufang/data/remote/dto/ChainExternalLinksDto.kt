/*
 * Holds a chain's external links read from JSON, with defaults so that absent keys still yield an
 * object.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainExternalLinksDto(
    @Json(name = "chain_name") val chainName: String = "",
    val title: String = "",
    val list: List<ChainExternalLinkDto> = emptyList(),
    val count: Int = 0
)
