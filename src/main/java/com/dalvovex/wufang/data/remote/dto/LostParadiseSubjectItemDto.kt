/*
 * Describes one subject item read from JSON through a Moshi-generated adapter, which maps the
 * snake_case keys onto these properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys take the defaults: most strings become empty, while id, type, powerIndex, date, url
 * and the three lists become null. A JSON null sent for a non-null String makes Moshi throw rather
 * than use the default.
 */
@JsonClass(generateAdapter = true)
data class LostParadiseSubjectItemDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "invest_id") val investId: String = "",
    val name: String = "",
    @Json(name = "name_en") val nameEn: String = "",
    val logo: String = "",
    @Json(name = "type") val type: String? = null,
    @Json(name = "type_name") val typeName: String = "",
    val introduce: String = "",
    @Json(name = "introduce_en") val introduceEn: String = "",
    val tags: List<String>? = null,
    @Json(name = "tags_loss_value") val tagsLossValue: List<BubbleProjectDynamicTagDto>? = null,
    @Json(name = "category_tags") val categoryTags: List<String>? = null,
    @Json(name = "power_index") val powerIndex: String? = null,
    @Json(name = "tags_remark") val tagsRemark: String = "",
    val year: String = "",
    val cause: String = "",
    val date: String? = null,
    val image: String = "",
    @Json(name = "updated_at") val updatedAt: String = "",
    val url: String? = null
)
