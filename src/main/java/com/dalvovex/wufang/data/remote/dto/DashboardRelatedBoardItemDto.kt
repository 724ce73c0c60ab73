/*
 * Holds one related-board item decoded from JSON, mapping snake_case keys such as card_key and
 * value_text onto properties; every field is nullable, so an absent key simply leaves null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardRelatedBoardItemDto(
    @Json(name = "card_key") val cardKey: String?,
    @Json(name = "logo") val logo: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "value") val value: Double?,
    @Json(name = "value_text") val valueText: String?,
    @Json(name = "change") val change: Double?,
    @Json(name = "change_text") val changeText: String?,
)
