/*
 * Describes one item of the list payload, and Moshi generates its adapter because of
 * generateAdapter = true. Keys absent from the JSON fall back to the declared defaults: empty
 * strings for the non-null text fields and null for the rest. @Json maps snake_case keys such as
 * one_liner onto camelCase properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LostParadiseListItemDto(
    @Json(name = "id") val id: String? = null,
    val name: String = "",
    @Json(name = "one_liner") val oneLiner: String = "",
    val cause: String = "",
    @Json(name = "type") val type: String? = null,
    @Json(name = "type_name") val typeName: String = "",
    val year: String = "",
    val logo: String = "",
    val image: String = "",
    @Json(name = "invest_id") val investId: String = "",
    val date: String? = null,
    val tags: List<String>? = null,
    @Json(name = "tags_loss_value") val tagsLossValue: List<BubbleProjectDynamicTagDto>? = null,
    @Json(name = "category_tags") val categoryTags: List<String>? = null,
    @Json(name = "index_list") val indexList: List<LostParadiseIndexItemDto>? = null,
    @Json(name = "updated_at") val updatedAt: String? = null,
    val url: String? = null,
)
