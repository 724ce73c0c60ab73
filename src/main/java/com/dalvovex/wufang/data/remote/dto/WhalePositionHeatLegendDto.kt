/*
 * One heat legend entry's key and label, each defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhalePositionHeatLegendDto(
    val key: String = "",
    val label: String = "",
)
