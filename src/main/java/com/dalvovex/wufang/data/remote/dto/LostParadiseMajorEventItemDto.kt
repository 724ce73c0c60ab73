/*
 * Holds one major event entry for Moshi decoding, with @Json mapping snake_case keys to
 * properties, while name, introduce and url are read under their own names. Every property has a
 * default, so a missing key falls back to an empty string or null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LostParadiseMajorEventItemDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "invest_id") val investId: String = "",
    val name: String = "",
    @Json(name = "name_en") val nameEn: String = "",
    val introduce: String = "",
    @Json(name = "introduce_en") val introduceEn: String = "",
    @Json(name = "key_time") val keyTime: String = "",
    @Json(name = "event_natures") val eventNatures: List<String>? = null,
    @Json(name = "associated_tags") val associatedTags: List<String>? = null,
    @Json(name = "dynamic_tag") val dynamicTag: MajorEventDynamicTagDto? = null,
    @Json(name = "updated_at") val updatedAt: String = "",
    val url: String? = null,
)
