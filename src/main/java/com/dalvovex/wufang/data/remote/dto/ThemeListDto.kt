/*
 * Pairs a HotThemeDto list with a count, defaulting to empty and zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThemeListDto(
    val list: List<HotThemeDto> = emptyList(),
    val count: Int = 0
)
