/*
 * Holds a chain's name, title and info rows; defaults cover absent JSON keys, and chain_name maps
 * to chainName.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainBasicInfoDto(
    @Json(name = "chain_name") val chainName: String = "",
    val title: String = "",
    val rows: List<ChainBasicInfoRowDto> = emptyList(),
)
