package com.dalvovex.wufang.feature.home.information.report

import com.dalvovex.wufang.data.remote.dto.ReportItemDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeItemDto

// Key for list diffing: id first, then the first non-blank text field, else the hash code.
private val ReportItemDto.stableListKey: String
    get() = when {
        // Zero, negative or unparseable ids (asReportLong gives 0) fall through to the text
        // fields.
        reportId > 0L -> reportId.toString()
        !url.isBlank() -> url
        !displayTitle.isBlank() -> displayTitle
        !displayDescription.isBlank() -> displayDescription
        else -> hashCode().toString()
    }

private val ReportThemeItemDto.stableListKey: String
    get() = when {
        themeId > 0L -> themeId.toString()
        !url.isBlank() -> url
        !slug.isBlank() -> slug
        !title.isBlank() -> title
        else -> hashCode().toString()
    }

fun reportListKey(
    subscription: String,
    category: String,
    frequency: String
): String = ReportListRequest.from(
    subscription = subscription,
    category = category,
    frequency = frequency
).key

// Blank, "all" and "report" mean no filter.
fun String.asNullableReportFilter(): String? {
    // Only "all" ignores case; "ALL" gives null, but "Report" is kept as a filter.
    return if (isBlank() || equals("all", true) || this == "report") {
        null
    } else {
        this
    }
}

/**
 * Null, non-numeric strings and other types give 0; numbers are truncated, so 3.9 becomes 3.
 */
private fun Any?.asReportLong(): Long {
    return when (this) {
        is Number -> toLong()
        is String -> toLongOrNull() ?: 0L
        else -> 0L
    }
}

val ReportItemDto.reportId: Long
    get() = id.asReportLong()

val ReportItemDto.displayTitle: String
    get() = title.ifBlank { slug }

val ReportItemDto.displayDescription: String
    get() = summary

val ReportItemDto.displayType: String
    get() = theme?.label.orEmpty().ifBlank {
        tags.firstOrNull().orEmpty()
    }

val ReportItemDto.displayFrequency: String
    get() = when {
        // First match wins: a key with both "daily" and "weekly" gives 日报.
        theme?.key?.contains("daily", ignoreCase = true) == true -> "日报"
        theme?.key?.contains("weekly", ignoreCase = true) == true -> "周报"
        theme?.key?.contains("monthly", ignoreCase = true) == true -> "月报"
        theme?.key?.contains("quarterly", ignoreCase = true) == true -> "季报"
        else -> ""
    }

val ReportThemeItemDto.themeId: Long
    get() = id.asReportLong()

val ReportThemeItemDto.subscribed: Boolean
    get() {
        // A non-null subscribedValue wins over isSubscribed. Numbers are truncated first, so 1.5
        // counts as subscribed.
        val value = subscribedValue ?: isSubscribed
        return when (value) {
            is Boolean -> value
            is Number -> value.toInt() == 1
            is String -> value == "1" || value.equals("true", true)
            else -> false
        }
    }

private const val ReportListFirstPage = 1
private const val ReportListPageSize = 20
private const val ReportListPrefetchDistance = 4
private const val SuccessStatusCode = 200
