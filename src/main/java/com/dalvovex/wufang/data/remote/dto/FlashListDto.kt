/*
 * Flash items plus a count, defaulting to an empty list and zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashListDto(
    val list: List<FlashDto> = emptyList(),
    val count: Int = 0,
)
