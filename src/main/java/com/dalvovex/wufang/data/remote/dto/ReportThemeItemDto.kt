/*
 * Data holder that Moshi's code-generated adapter fills from a report theme JSON object. Every
 * property has a default, so keys missing from the JSON fall back to zero, an empty value or null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportThemeItemDto(
    val rank: Int = 0,
    val id: Any? = null,
    val slug: String = "",
    val title: String = "",
    val image: String = "",
    val description: String = "",
    @Json(name = "category_key") val categoryKey: String = "",
    @Json(name = "category_label") val categoryLabel: String = "",
    val frequency: ReportThemeFrequencyDto? = null,
    val tags: List<String> = emptyList(),
    val stats: ReportThemeStatsDto? = null,
    @Json(name = "latest_report") val latestReport: ReportThemeLatestReportDto? = null,
    @Json(name = "recent_reports") val recentReports: List<ReportThemeLatestReportDto> = emptyList(),
    @Json(name = "subscribed") val subscribedValue: Any? = null,
    @Json(name = "is_subscribed") val isSubscribed: Any? = null,
    val url: String = "",
)
