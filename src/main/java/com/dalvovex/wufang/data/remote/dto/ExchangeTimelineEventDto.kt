/*
 * Holds one timeline event read from JSON. @Json maps snake_case keys onto camelCase properties,
 * and every property has a default, so absent keys still construct.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeTimelineEventDto(
    val id: Any? = null,
    val period: String = "",
    @Json(name = "period_start")
    val periodStart: String = "",
    @Json(name = "category_text")
    val categoryText: String = "",
    @Json(name = "category_key")
    val categoryKey: String = "",
    val title: String = "",
    val description: String = ""
)
