/*
 * Turns raw news-headline and hot-theme DTO fields into display-ready values: item types, absolute
 * image URLs, navigation targets, counts and stable list keys. Loosely typed fields go through
 * private lenient converters, which fall back to 0, empty text or the News type instead of
 * failing. The count formatter formatCompactCount is public, so it can also be used outside these
 * DTO extensions.
 */
package com.dalvovex.wufang.feature.home.information

import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.remote.dto.HotThemeDto
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

private const val CdnHost = "https://cdn.media.example"

val NewsHeadlineDto.newsItemType: InfNewsItemType
    get() = itemType.asNewsItemType()

val NewsHeadlineDto.imageUrl: String
    get() = (image.ifBlank { cover }).asAbsoluteCdnUrl()

/**
 * Uses url first, then linkUrl, and builds a default detail route from id only when both are
 * blank.
 */
val NewsHeadlineDto.navigationUrl: String
    get() = url.ifBlank { linkUrl }.ifBlank { AppRoutes.defaultDetailUrl(id, 1) }

val NewsHeadlineDto.viewsText: String
    get() = views.asDisplayText()

val NewsHeadlineDto.isHeadlineItem: Boolean
    get() = isHeadline == 1

val NewsHeadlineDto.isHotItem: Boolean
    get() = isHot == 1

val NewsHeadlineDto.stableListKey: String
    get() =
        when {
            // Any non-empty id passes this check, even one that is only whitespace. The key is
            // prefixed with the type name, so a News item and an Ad item with the same id still
            // get different keys.
            id > "" -> "${newsItemType.name}-$id"
            navigationUrl.isNotBlank() -> "${newsItemType.name}-$navigationUrl"
            imageUrl.isNotBlank() -> "${newsItemType.name}-$imageUrl"
            !title.isNullOrBlank() -> "${newsItemType.name}-$title"
            else -> "${newsItemType.name}-${hashCode()}"
        }

val HotThemeDto.idAsLong: Long
    get() = id.asLong()

val HotThemeDto.imageUrl: String
    get() = image.asAbsoluteCdnUrl()

val HotThemeDto.isTopTheme: Boolean
    get() = isTop.asInt() == 1

val HotThemeDto.isHotTheme: Boolean
    get() = isHot.asInt() == 1

val HotThemeDto.heatCount: Int
    get() = heat.asInt()

val HotThemeDto.viewsCount: Int
    get() = views.asInt()

/**
 * Positive views take priority over heat. For example, views 0 with heat 350 gives 350, while
 * views 80 gives 80.
 */
val HotThemeDto.trafficCount: Int
    get() = viewsCount.takeIf { it > 0 } ?: heatCount

/**
 * Matching ignores case, so "AD" maps to Ad. An empty type counts as News, and any other unmatched
 * value becomes Unknown.
 */
private fun String.asNewsItemType(): InfNewsItemType =
    when (lowercase()) {
        "news" -> InfNewsItemType.News
        "ad" -> InfNewsItemType.Ad
        "report" -> InfNewsItemType.Report
        "theme", "topic" -> InfNewsItemType.Theme
        "" -> InfNewsItemType.News
        else -> InfNewsItemType.Unknown
    }

private fun Any?.asLong(): Long =
    when (this) {
        is Number -> toLong()
        is String -> toLongOrNull() ?: 0L
        else -> 0L
    }

private fun Any?.asInt(): Int =
    when (this) {
        is Number -> toInt()
        is String -> toIntOrNull() ?: 0
        else -> 0
    }

private fun Any?.asDisplayText(): String =
    when (this) {
        is Number -> formatCompactCount(toInt())
        is String -> this
        else -> ""
    }

/**
 * A protocol-relative "//x" gains "https:", a root path "/x" gets CdnHost prepended, and any other
 * relative string is returned unchanged.
 */
private fun String.asAbsoluteCdnUrl(): String =
    when {
        isBlank() -> ""
        startsWith("http://") || startsWith("https://") -> this
        startsWith("//") -> "https:$this"
        startsWith("/") -> "$CdnHost$this"
        else -> this
    }

fun formatCompactCount(count: Int): String =
    when {
        // For example, 12345 gives "1.2万", because 12345 / 10000 = 1 and (12345 % 10000) / 1000 =
        // 2. The decimal digit is truncated, not rounded.
        count >= 10_000 ->
            "${count / 10_000}.${
                (count % 10_000) / 1_000
            }万"
        // Grouping follows the default locale. Zero and negative counts fall through to an empty
        // string.
        count >= 1_000 -> String.format("%,d", count)
        count > 0 -> count.toString()
        else -> ""
    }
