/*
 * Moshi-parsed badge flags: the JSON key editors_pick maps to editorsPick, and any missing flag
 * defaults to false.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportBadgesDto(
    @param:Json(name = "editors_pick") val editorsPick: Boolean = false,
    val pro: Boolean = false,
)
