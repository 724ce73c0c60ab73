/*
 * Holds one featured report as Moshi parses it from JSON, with snake_case keys mapped through
 * @Json names; absent nested objects stay null, and absent strings and lists fall back to empty
 * values.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Codegen builds the adapter, so constructor defaults fill missing keys; id is Any?, so any JSON
 * type is accepted, and a bare number arrives as Double.
 */
@JsonClass(generateAdapter = true)
data class ReportFeaturedReportDto(
    val id: Any? = null,
    val slug: String = "",
    val title: String = "",
    val description: String = "",
    @Json(name = "ai_tldr") val aiTldr: String = "",
    val category: String = "",
    val theme: String = "",
    val cover: ReportCoverDto? = null,
    val badges: ReportBadgesDto? = null,
    val stats: ReportStatsDto? = null,
    @Json(name = "key_findings") val keyFindings: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
    val author: ReportAuthorDto? = null,
    @Json(name = "published_at") val publishedAt: String = "",
    @Json(name = "updated_at") val updatedAt: String = "",
    val url: String = "",
)
