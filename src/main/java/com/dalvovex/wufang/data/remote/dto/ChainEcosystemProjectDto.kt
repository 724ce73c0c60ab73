package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 生态项目。
 */
@JsonClass(generateAdapter = true)
data class ChainEcosystemProjectDto(
    val id: String = "",
    @Json(name = "project_name") val projectName: String = "",
    @Json(name = "project_name_zh") val projectNameZh: String? = null,
    @Json(name = "project_name_en") val projectNameEn: String? = null,
    val logo: String? = null,
    @Json(name = "token_symbol") val tokenSymbol: String? = null,
    val category: String? = null,
    @Json(name = "category_label") val categoryLabel: String? = null,
    @Json(name = "one_liner") val oneLiner: String? = null,
    @Json(name = "one_liner_zh") val oneLinerZh: String? = null,
    @Json(name = "one_liner_en") val oneLinerEn: String? = null,
    val active: String? = null,
    val ecosystem: List<String> = emptyList(),
    val note: String? = null,
)
