/*
 * Holds one KPI entry decoded by Moshi; absent keys leave empty strings, and value stays null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateKpiItemDto(
    val label: String = "",
    val value: Any? = null,
    @Json(name = "change_text") val changeText: String = "",
    @Json(name = "change_dir") val changeDir: String = "",
    val id: String = "",
)
