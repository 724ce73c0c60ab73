package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.ranges.coerceIn

private const val EtfAllTabIndex = 0
private const val EtfEthTabIndex = 2
private const val ChartDefaultRangeIndex = 2
private const val OverviewChainRankPage = 1
private const val OverviewChainRankPageSize = 10
private const val SuccessStatusCode = 200
internal val MarketCapChartDays = listOf(1, 7, 30, 365)

/**
 * Clamps a tab index to 0..2 and makes it 1-based, e.g. 5 gives 3.
 */
internal fun Int.toEtfRequestType(): Int = coerceIn(EtfAllTabIndex, EtfEthTabIndex) + 1

/**
 * Out-of-range indexes clamp to the ends: -1 gives 1 day, 9 gives 365.
 */
internal fun Int.toMarketCapChartDays(): Int =
    MarketCapChartDays[coerceIn(0, MarketCapChartDays.lastIndex)]

/**
 * Only a body whose status field is 200 yields data.
 */
internal fun <T> ApiResult<DalvoVexResponseDto<T>>.bodyOrNull(): T? = when (this) {
    is ApiResult.Success -> data.takeIf { it.status == SuccessStatusCode }?.data
    is ApiResult.Error -> null
}

/**
 * Each point is [timestamp in ms, value, optional volume]; points missing either of the first two
 * are skipped.
 */
internal fun List<List<Double>>.asChartPoints(): List<OverviewChartPoint> =
    mapNotNull { point ->
        val timestamp = point.getOrNull(0)?.toLong() ?: return@mapNotNull null
        val value = point.getOrNull(1) ?: return@mapNotNull null
        OverviewChartPoint(
            monthDay = formatMonthDay(timestamp),
            monthDayTime = formatMonthDayTime(timestamp),
            value = value,
            volume = point.getOrNull(2),
        )
    }

/**
 * Formats in the device's default time zone.
 */
private fun formatMonthDay(timestamp: Long): String =
    SimpleDateFormat("MM-dd", Locale.US).format(Date(timestamp))

private fun formatMonthDayTime(timestamp: Long): String =
    SimpleDateFormat("MM-dd HH:mm", Locale.US).format(Date(timestamp))
