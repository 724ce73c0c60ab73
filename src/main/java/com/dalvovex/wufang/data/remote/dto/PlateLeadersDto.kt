/*
 * Moshi-mapped container for a plate's header strings and its leader list; absent keys fall back
 * to empty values.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateLeadersDto(
    val id: String = "",
    val name: String = "",
    val title: String = "",
    @Json(name = "sub_title") val subTitle: String = "",
    @Json(name = "board_share") val boardShare: String = "",
    val list: List<PlateLeaderDto> = emptyList(),
)
