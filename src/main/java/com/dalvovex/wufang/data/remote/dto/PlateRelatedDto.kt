/*
 * Record of five String fields, each defaulting to an empty string, whose JSON keys for marketCap
 * and avgChange are snake_case.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateRelatedDto(
    val id: String = "",
    val name: String = "",
    val category: String = "",
    @Json(name = "market_cap") val marketCap: String = "",
    @Json(name = "avg_change") val avgChange: String = "",
)
