package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.ReportFeaturedReportDto
import com.dalvovex.wufang.data.remote.dto.ReportFilterOptionDto
import com.dalvovex.wufang.data.remote.dto.ReportItemDto
import com.dalvovex.wufang.data.remote.dto.ReportTabDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeItemDto
import com.dalvovex.wufang.feature.home.information.brand500

private fun ReportFeaturedReportDto.heroTone(): ReportTone {
    val text = listOf(category, theme, title).joinToString(" ")

    // The first matching branch wins, so text that hits both Security and Data keywords gets
    // Security. Only this tone set has a Macro branch, checked after every other keyword group.
    return when {
        text.containsAnyReportKeyword("安全", "Security") -> ReportTone.Security
        text.containsAnyReportKeyword("链上", "数据", "资金", "Data") -> ReportTone.Data
        text.containsAnyReportKeyword("投融资", "融资", "Funding") -> ReportTone.Funding
        text.containsAnyReportKeyword("监管", "政策", "Regulation") -> ReportTone.Regulation
        text.containsAnyReportKeyword("社区", "生态", "Solana", "Ethereum", "以太坊") -> ReportTone.Eco
        text.containsAnyReportKeyword("赛道", "研究", "AI", "Deep") -> ReportTone.Purple
        text.containsAnyReportKeyword("宏观", "Macro") -> ReportTone.Macro
        else -> ReportTone.Market
    }
}

@Composable
private fun ReportThemeItemDto.themeAccentUiColor(): Color {
    val text = listOf(
        categoryDisplayLabel(),
        categoryKey,
        displayTitle(),
    ).joinToString(" ")

    return when {
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3163), "Security") -> DalvovexColor.colors.down
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3164), stringResource(R.string.hardcoded_cn_3165), stringResource(R.string.hardcoded_cn_3166), "Data") -> DalvovexColor.colors.info
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3167), stringResource(R.string.hardcoded_cn_3168), "Funding") -> DalvovexColor.colors.warn
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3169), stringResource(R.string.hardcoded_cn_3170), "Regulation") -> DalvovexColor.colors.warn
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3171), stringResource(R.string.hardcoded_cn_3172), "AI", "Deep") -> DalvovexColor.colors.purple
        else -> brand500()
    }
}

private fun ReportThemeItemDto.themeTone(): ReportTone {
    // Unlike reportTone, the slug is part of the matched text.
    val text = listOf(categoryLabel, categoryKey, title, slug).joinToString(" ")

    return when {
        text.containsAnyReportKeyword("安全", "Security") -> ReportTone.Security
        text.containsAnyReportKeyword("链上", "数据", "资金", "Data") -> ReportTone.Data
        text.containsAnyReportKeyword("投融资", "融资", "Funding") -> ReportTone.Funding
        text.containsAnyReportKeyword("监管", "政策", "Regulation") -> ReportTone.Regulation
        text.containsAnyReportKeyword("社区", "生态", "Ecosystem") -> ReportTone.Eco
        text.containsAnyReportKeyword("赛道", "研究", "AI", "Deep") -> ReportTone.Purple
        else -> ReportTone.Market
    }
}

/**
 * A non-blank url always wins. Otherwise an id above zero builds a topic link, and any other id
 * yields an empty string.
 */
private fun ReportThemeItemDto.themeNavigationUrl(): String {
    if (url.isNotBlank()) return url

    return getThemeId()
        .takeIf { it > 0 }
        ?.let { "https://www.reports.example/h5/#/intelligence/report-topic/detail/$it" }
        .orEmpty()
}

private fun ReportItemDto.coverLabel(): String {
    // An empty or blank title gives an empty label.
    return getDisplayTitle().trim().take(1)
}

/**
 * Same rule as themeNavigationUrl, with the report id and an article path.
 */
private fun ReportItemDto.reportNavigationUrl(): String {
    if (url.isNotBlank()) return url

    return getReportId()
        .takeIf { it > 0 }
        ?.let { "https://www.reports.example/h5/#/intelligence/report-article/detail/$it" }
        .orEmpty()
}

@Composable
private fun ReportItemDto.reportAccentUiColor(): Color {
    val text = listOf(
        getDisplayType(),
        theme?.label.orEmpty(),
        getDisplayTitle(),
    ).joinToString(" ")

    return when {
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3163), "Security") -> DalvovexColor.colors.down
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3164), stringResource(R.string.hardcoded_cn_3165), stringResource(R.string.hardcoded_cn_3166), "Data") -> DalvovexColor.colors.info
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3167), stringResource(R.string.hardcoded_cn_3168), "Funding") -> DalvovexColor.colors.warn
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3169), stringResource(R.string.hardcoded_cn_3170), "Regulation") -> DalvovexColor.colors.warn
        text.containsAnyReportKeyword(stringResource(R.string.hardcoded_cn_3171), stringResource(R.string.hardcoded_cn_3172), "AI", "Deep") -> DalvovexColor.colors.purple
        else -> brand500()
    }
}

/**
 * Checked Daily, then Weekly, then Monthly. English names match in any case, and an unknown
 * frequency falls back to warn.
 */
@Composable
private fun ReportItemDto.frequencyUiColor(): Color {
    val text = getDisplayFrequency()

    return when {
        text.contains(stringResource(R.string.hardcoded_cn_3160)) ||
            text.contains("Daily", ignoreCase = true) -> brand500()

        text.contains(stringResource(R.string.hardcoded_cn_3161)) ||
            text.contains("Weekly", ignoreCase = true) -> DalvovexColor.colors.info

        text.contains(stringResource(R.string.hardcoded_cn_3162)) ||
            text.contains("Monthly", ignoreCase = true) -> DalvovexColor.colors.purple

        else -> DalvovexColor.colors.warn
    }
}

/**
 * Case-insensitive substring test, so a short keyword like "AI" also matches inside longer words.
 */
private fun String.containsAnyReportKeyword(vararg keywords: String): Boolean {
    return keywords.any { contains(it, ignoreCase = true) }
}

/**
 * Negative values fall through to plain toString().
 */
private fun Int.compactCountText(): String {
    return when {
        this >= 1_000_000 -> compactCountUnit(1_000_000, "M")
        this >= 1_000 -> compactCountUnit(1_000, "K")
        else -> toString()
    }
}

// Rounds to one decimal place and drops a trailing ".0".
private fun Int.compactCountUnit(divisor: Int, suffix: String): String {
    // Adding half the divisor rounds to the nearest tenth. For example, 1_250 with 1_000 gives
    // (12_500 + 500) / 1_000 = 13, so "1.3K", and 1_000 gives 10, so "1K".
    val scaled = (this * 10 + divisor / 2) / divisor
    val whole = scaled / 10
    val fraction = scaled % 10
    return if (fraction == 0) "$whole$suffix" else "$whole.$fraction$suffix"
}

private fun ReportItemDto.reportTone(): ReportTone {
    val text = listOf(
        getDisplayType(),
        theme?.label.orEmpty(),
        getDisplayTitle(),
    ).joinToString(" ")

    return when {
        text.containsAnyReportKeyword("安全", "Security") -> ReportTone.Security
        text.containsAnyReportKeyword("链上", "数据", "资金", "Data") -> ReportTone.Data
        text.containsAnyReportKeyword("投融资", "融资", "Funding") -> ReportTone.Funding
        text.containsAnyReportKeyword("监管", "政策", "Regulation") -> ReportTone.Regulation
        text.containsAnyReportKeyword("社区", "生态", "Ecosystem") -> ReportTone.Eco
        text.containsAnyReportKeyword("赛道", "研究", "AI", "Deep") -> ReportTone.Purple
        else -> ReportTone.Market
    }
}

/**
 * Both overloads erase to the same JVM signature on List, so one needs its own JVM name.
 */
@JvmName("selectedReportTabValue")
private fun List<ReportTabDto>.selectedValue(
    index: Int,
): String {
    // An out-of-range index yields an empty key, not an exception.
    return getOrNull(index)?.key.orEmpty()
}

private fun List<ReportFilterOptionDto>.selectedValue(
    index: Int,
): String {
    return getOrNull(index)?.key.orEmpty()
}

private fun <T> List<T>.safeSelectedIndex(
    index: Int,
): Int {
    // Clamps into the list's range, so 5 on three items gives 2 and -1 gives 0. An empty list
    // still returns 0.
    return index.coerceIn(0, lastIndex.coerceAtLeast(0))
}
