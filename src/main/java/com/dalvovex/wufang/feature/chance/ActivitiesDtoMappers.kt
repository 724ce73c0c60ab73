/*
 * Converts remote DTOs for activity filters, list items and hot-rank entries into domain models.
 * For list items, the date texts are rebuilt from the start and end datetime strings through
 * parseDateTime, then formatDateRange or formatShortTime. When the start cannot be parsed, the
 * server-provided text is kept instead. groupByDate then buckets the converted items by that
 * formatted date text.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.data.remote.dto.ActivityFilterItemDto
import com.dalvovex.wufang.data.remote.dto.ActivityHotRankItemDto
import com.dalvovex.wufang.data.remote.dto.ActivityHotRankMetaDto
import com.dalvovex.wufang.data.remote.dto.ActivityListItemDto
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * 解析多种日期时间字符串格式
 * @param dateTimeStr 包含日期和时间的字符串
 * @return LocalDateTime 对象，解析失败返回 null
 */
private fun parseDateTime(dateTimeStr: String?): LocalDateTime? {
    if (dateTimeStr.isNullOrBlank()) return null

    return try {
        // 处理常见格式："2026-05-30 00:00:00" 或 "2026-05-30T00:00:00+08:00"
        val cleanStr = dateTimeStr
            .replace("T", " ")
            .substringBefore("+")
            .substringBefore("Z")
            .trim()

        val formatter = DateTimeFormatter.ofPattern(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        LocalDateTime.parse(cleanStr, formatter)
    } catch (e: Exception) {
        // The strict pattern needs seconds, so this ISO fallback catches inputs like
        // "2026-05-30T00:00"; anything else yields null.
        try {
            // 尝试 ISO 格式
            LocalDateTime.parse(dateTimeStr)
        } catch (e2: Exception) {
            null
        }
    }
}

/**
 * 格式化日期范围显示（不包含年份）
 * 规则：
 * - 同一天：显示 "5月 30日 00:00 → 22:00"
 * - 同月不同天：显示 "5月 30日 → 31日"
 * - 不同月：显示 "5月 31日 → 6月 1日"
 * - 时间显示为 HH:mm 格式
 */
private fun formatDateRange(
    startDatetime: String,
    endDatetime: String,
    fallback: String
): String {
    val startDt = parseDateTime(startDatetime)
    val endDt = parseDateTime(endDatetime)

    // An unparsable or blank start means the caller's server text is shown unchanged.
    if (startDt == null) return fallback

    if (endDt == null) {
        // 只有开始时间
        val month = startDt.monthValue
        val day = startDt.dayOfMonth
        return "${month}月 ${day}日"
    }

    // 比较日期
    val startMonth = startDt.monthValue
    val startDay = startDt.dayOfMonth
    val endMonth = endDt.monthValue
    val endDay = endDt.dayOfMonth

    // 不同月份
    if (startMonth != endMonth) {
        return "${startMonth}月 ${startDay}日 → ${endMonth}月 ${endDay}日"
    }

    // 同月份但不同天
    if (startDay != endDay) {
        return "${startMonth}月 ${startDay}日 → ${endDay}日"
    }

    // 同一天
    // 检查是否是全天活动（时间都是 00:00）
    val isWholeDayStart = startDt.hour == 0 && startDt.minute == 0
    val isWholeDayEnd = endDt.hour == 0 && endDt.minute == 0

    // Both ends at 00:00 on the same day, e.g. 5/30 00:00 to 5/30 00:00, collapse to "5月 30日".
    if (isWholeDayStart && isWholeDayEnd) {
        return "${startMonth}月 ${startDay}日"
    }

    // 有具体时间，显示 "4月 23日 00:00 → 22:00"
    val startTimeStr = String.format(Locale.getDefault(), "%02d:%02d", startDt.hour, startDt.minute)
    val endTimeStr = String.format(Locale.getDefault(), "%02d:%02d", endDt.hour, endDt.minute)

    return "${startMonth}月 ${startDay}日 $startTimeStr → $endTimeStr"
}

/**
 * 格式化短时间显示（用于底部小字）
 * 规则：
 * - 显示开始时间 "HH:mm"
 * - 无法解析时返回 fallback
 */
private fun formatShortTime(startDatetime: String, fallback: String): String {
    // Only the start clock time is used, e.g. 2026-05-30 19:30:00 gives "19:30".
    val startDt = parseDateTime(startDatetime)
    if (startDt == null) return fallback

    return String.format(Locale.getDefault(), "%02d:%02d", startDt.hour, startDt.minute)
}

// ==================== 公开的转换函数 ====================

/**
 * 将筛选项 Dto 转换为领域模型
 */
fun ActivityFilterItemDto.toFilterOption(): ActivityFilterItem {
    return ActivityFilterItem(
        key = key,
        name = name
    )
}

/**
 * 将活动列表项 Dto 转换为领域模型
 */
fun ActivityListItemDto.toActivityItem(): ActivityItem {
    // Null datetimes become "", which parseDateTime treats as blank, so the DTO's dateText and
    // shortDate act as fallbacks; dateText and dateRangeText receive the same string.
    val formattedDateText = formatDateRange(startDatetime.orEmpty(), endDatetime.orEmpty(), dateText)
    val formattedShortDate = formatShortTime(startDatetime.orEmpty(), shortDate)

    return ActivityItem(
        id = id,
        title = title,
        cover = cover,
        category = category,
        organizer = organizer,
        dateText = formattedDateText,
        shortDate = formattedShortDate,
        locationText = locationText,
        isOnline = if (isOnline == 1) true else false,
        status = status,
        priceText = priceText,
        tags = tags ?: emptyList(),
        hot = hot ?: "",
        jumpUrl = jumpUrl,
        intro = intro ?: "",
        dateRangeText = formattedDateText,
    )
}

/**
 * 将活动列表按日期分组
 */
fun List<ActivityItem>.groupByDate(): List<ActivityDateGroup> {
    if (isEmpty()) return emptyList()
    // groupBy keeps keys in first-appearance order, so groups follow the input order. Items with
    // equal text merge even across years.
    return this.groupBy { it.dateText }.map { (date, activities) ->
        ActivityDateGroup(
            dateLabel = date,
            events = activities
        )
    }
}

// ==================== Hot Rank 转换函数 ====================
fun ActivityHotRankMetaDto.toDomainModel(): ActivityHotRankMeta {
    return ActivityHotRankMeta(
        key = key,
        image = image,
        value = value
    )
}

/**
 * A null jumpUrl becomes "" and a null meta list becomes empty, so consumers never see null here.
 */
fun ActivityHotRankItemDto.toDomainModel(): ActivityHotRankItem {
    return ActivityHotRankItem(
        rank = rank,
        hot = hot,
        id = id,
        title = title,
        cover = cover,
        jumpUrl = jumpUrl ?: "",
        meta = meta?.map { it.toDomainModel() } ?: emptyList()
    )
}
