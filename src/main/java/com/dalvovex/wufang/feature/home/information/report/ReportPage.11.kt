package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalvovex.wufang.R
import com.dalvovex.wufang.data.remote.dto.ReportFeaturedReportDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeItemDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeLatestReportDto

@Composable
private fun categoryDisplayLabel(dto: ReportThemeItemDto): String {
    // Falls back to the key when the label is blank; matching ignores case, and unknown values are
    // shown raw.
    val raw = dto.categoryLabel.ifBlank { dto.categoryKey }
    return when (raw.lowercase()) {
        "data_report", "data" -> stringResource(R.string.report_category_data)
        "funding_report", "funding" -> stringResource(R.string.report_category_funding)
        "security", "security_report" -> stringResource(R.string.report_category_security)
        "eco", "ecosystem" -> stringResource(R.string.report_category_ecosystem)
        "sector", "sector_report" -> stringResource(R.string.report_category_sector)
        "community", "community_report" -> stringResource(R.string.report_category_community)
        "regulation", "regu" -> stringResource(R.string.report_category_regulation)
        "market", "market_analysis" -> stringResource(R.string.report_category_market)
        else -> raw
    }
}

@Composable
private fun themeMeta(dto: ReportThemeItemDto): String {
    val stats = dto.stats
    val subscribers = stats?.subscriberCount ?: 0
    val reportCount = stats?.reportCount?.takeIf { it > 0 }
    // Zero counts and blank parts are filtered out before joining, so no stray " · " appears, e.g.
    // "Data · 12 issues" when there are no subscribers.
    return listOf(
        categoryDisplayLabel(dto),
        asCadenceLabel(frequencyLabel(dto)),
        reportCount?.let { stringResource(R.string.report_count_issues, it) }.orEmpty(),
        subscribers.takeIf { it > 0 }
            ?.let { stringResource(R.string.report_count_subscriptions, it.compactCountText()) }
            .orEmpty()
    ).filter { it.isNotBlank() }.joinToString(" · ")
}

@Composable
private fun asCadenceLabel(value: String): String = when {
    // The first match wins, so a value naming both daily and weekly shows as daily; unmatched text
    // passes through unchanged.
    value.contains(stringResource(R.string.hardcoded_cn_3160)) || value.contains("Daily", ignoreCase = true) -> stringResource(R.string.report_frequency_daily)
    value.contains(stringResource(R.string.hardcoded_cn_3161)) || value.contains("Weekly", ignoreCase = true) -> stringResource(R.string.report_frequency_weekly)
    value.contains(stringResource(R.string.hardcoded_cn_3162)) || value.contains("Monthly", ignoreCase = true) -> stringResource(R.string.report_frequency_monthly)
    else -> value
}

@Composable
private fun latestIssueLabel(dto: ReportThemeItemDto): String {
    val latest = dto.recentReports.firstOrNull()
    // This prefers publishedAt, while listDateLabel prefers publishedDate.
    val date = latest?.publishedAt.orEmpty().ifBlank { latest?.publishedDate.orEmpty() }
    return if (date.isBlank()) {
        stringResource(R.string.report_latest_issue)
    } else {
        stringResource(R.string.report_latest_issue_date, date)
    }
}

/**
 * Uses the theme image when the latest report has none or a blank one.
 */
private fun ReportThemeItemDto.latestReportImage(): String =
    recentReports.firstOrNull()?.image?.ifBlank { null } ?: image

// Shortens a date such as "2024/05/01 10:00" to its last two parts, e.g. "05-01".
private fun ReportThemeLatestReportDto.listDateLabel(): String {
    val raw = publishedDate.ifBlank { publishedAt }.trim()
    // Drops the time part before splitting, so "10:00" never becomes a date part.
    val normalized = raw.substringBefore(' ')
    val parts = normalized.split('/', '-').filter { it.isNotBlank() }
    return when {
        parts.size >= 3 -> "${parts[parts.lastIndex - 1]}-${parts.last()}"
        parts.size == 2 -> "${parts.first()}-${parts.last()}"
        else -> normalized
    }
}

private fun ReportThemeLatestReportDto.reportNavigationUrl(): String {
    if (url.isNotBlank()) return url
    // The id may arrive as a number or a numeric string; anything else, including a non-numeric
    // string, becomes 0, which yields an empty URL instead of a broken link.
    val articleId = when (val value = id) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull() ?: 0L
        else -> 0L
    }
    return if (articleId > 0L) "https://app.example/h5/#/intelligence/report-article/detail/$articleId" else ""
}

private fun ReportFeaturedReportDto.reportNavigationUrl(): String {
    if (url.isNotBlank()) return url
    val articleId = heroId()
    return if (articleId > 0L) "https://app.example/h5/#/intelligence/report-article/detail/$articleId" else ""
}

private fun ReportFeaturedReportDto.heroId(): Long =
    when (val value = id) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull() ?: 0L
        else -> 0L
    }

private fun ReportFeaturedReportDto.heroType(): String =
    category.ifBlank { tags.firstOrNull().orEmpty() }

private fun ReportFeaturedReportDto.heroWatermark(): String =
    cover?.theme?.takeIf { it.isNotBlank() } ?: category.take(2)

@Composable
private fun ReportFeaturedReportDto.heroReads(): String {
    val views = when (val raw = stats?.views) {
        is Number -> raw.toInt()
        is String -> raw.toIntOrNull() ?: 0
        else -> 0
    }.takeIf { it > 0 }?.let { it.compactCountText() }.orEmpty()
    // The view count wins; read minutes show only when views are missing, zero or unparseable.
    return views.ifBlank {
        stats?.readMinutes?.takeIf { it > 0 }?.let { stringResource(R.string.report_read_minutes, it) }.orEmpty()
    }
}
