/*
 * Holds one chart point: a date string, empty by default, plus an optional number.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateChartPointDto(
    val date: String = "",
    val value: Double? = null,
)
