/*
 * Moshi-readable holder of an id, a name, a count and a PlateConstituentDto list, where every
 * field defaults to empty or zero when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateConstituentsDto(
    val id: String = "",
    val name: String = "",
    val count: Int = 0,
    val list: List<PlateConstituentDto> = emptyList(),
)
