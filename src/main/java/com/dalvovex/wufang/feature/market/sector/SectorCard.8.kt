package com.dalvovex.wufang.feature.market.sector

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.chart.ChartPoint
import com.dalvovex.wufang.core.designsystem.chart.DalvoVexLineChartSeries
import com.dalvovex.wufang.core.designsystem.chart.DalvoVexMultiLineChart
import com.dalvovex.wufang.core.designsystem.theme.TrendDirection
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.PlateBoardDto
import com.dalvovex.wufang.data.remote.dto.PlateKpiItemDto
import com.dalvovex.wufang.data.remote.dto.PlateKpisDto
import com.dalvovex.wufang.data.remote.dto.PlateTrendPointDto

@Composable
private fun HotSectorTrendSparkline(
    dto: PlateBoardDto,
    modifier: Modifier = Modifier,
) {
    // Keyed on the raw trend list, so the points are rebuilt only when that list changes.
    val points = remember(dto.trend30d) { dto.trendChartPoints }
    // A line needs at least two points; with fewer, nothing is drawn.
    if (points.size < 2) return
    val trendDirection = remember(points, dto.avgChange) { points.sparklineDirection(dto.avgChange) }
    val trendColor = TrendTextColorManager.colors.colorFor(trendDirection, DalvovexColor.colors.tx8)
    val series =
        remember(dto.name, points, trendColor) {
            listOf(
                DalvoVexLineChartSeries(
                    title = dto.name ?: "--",
                    color = trendColor,
                    points = points,
                ),
            )
        }

    DalvoVexMultiLineChart(
        series = series,
        modifier = modifier,
        showGrid = true,
        topPaddingFraction = 0.22f,
        leftPaddingFraction = 0f,
        showYAxisLabels = false,
    )
}

/**
 * The order here is the display order. Missing KPIs are dropped, and a null receiver gives an
 * empty list.
 */
private fun PlateKpisDto?.asStatItems(): List<PlateKpiItemDto> =
    listOfNotNull(
        this?.sectors,
        this?.marketCap,
        this?.volume,
        this?.estimatedNetFlow7d,
        this?.averageChange24h,
        this?.hottestSector,
    )

/**
 * Null means no direction is known or the change is flat.
 */
private val PlateKpiItemDto.trendDirection: TrendDirection?
    get() {
        // Without change text, fall back to a signed placeholder derived from the change direction.
        val directionText =
            changeText?.takeIf { it.isNotBlank() }
                ?: when (changeDir.lowercase()) {
                    "up" -> "+1"
                    "down" -> "-1"
                    else -> null
                } ?: return null
        return TrendTextColorManager.directionOf(directionText, preferTextPrefix = true)
            .takeIf { it != TrendDirection.Flat }
    }

fun Any?.asDisplayText(ifBlank: String = "--"): String =
    when (this) {
        null -> ifBlank
        is String -> this.takeIf { it.isNotBlank() } ?: ifBlank
        is Number ->
            if (this.toDouble() % 1.0 == 0.0) this.toLong().toString() else this.toString()
        else -> this.toString().takeIf { it.isNotBlank() } ?: ifBlank
    }

/**
 * A blank id falls back to rank and name, for example "3-DeFi".
 */
val PlateBoardDto.stableListKey: String
    get() = id.ifBlank { "${rank}-${name}" }

val PlateBoardDto.logoText: String
    get() =
        iconText
            .ifBlank { name ?: "--".take(2) }
            .ifBlank { "--" }
            .take(2)
            .uppercase()

@Composable
private fun logoColor(dto: PlateBoardDto): Color {
    val colors =
        listOf(
            DalvovexColor.colors.purple,
            TrendTextColorManager.currentColorFor(true, TrendTextColorManager.currentColorFor(true)),
            DalvovexColor.colors.c6,
            DalvovexColor.colors.info,
            DalvovexColor.colors.accent500,
            TrendTextColorManager.currentColorFor(false, TrendTextColorManager.currentColorFor(false)),
            DalvovexColor.colors.c4,
            DalvovexColor.colors.warn,
        )
    val seed = dto.id.ifBlank { dto.name }
    // mod keeps the index non-negative for negative hash codes, so the same seed always maps to
    // the same colour.
    return colors[seed.hashCode().mod(colors.size)]
}

/**
 * The first non-blank tag is returned as is. Only the badge or category fallback is uppercased.
 */
val PlateBoardDto.displayTag: String
    get() =
        tags
            .firstOrNull { it.isNotBlank() }
            ?: (badge.ifBlank { category.ifBlank { "--" } })
                .uppercase()

@Composable
private fun coinCountText(dto: PlateBoardDto): String =
    dto.coinsNum?.let { stringResource(R.string.sector_coin_count, it) } ?: "--"

/**
 * The estimated 7-day flow takes precedence over netFlow7d.
 */
val PlateBoardDto.flowText: String
    get() = estimatedNetFlow7d.ifBlank { netFlow7d }

fun PlateBoardDto.isUp(): Boolean = TrendTextColorManager.directionOf(avgChange, preferTextPrefix = true) == TrendDirection.Rise

private val PlateBoardDto.trendChartPoints: List<ChartPoint>
    get() =
        trend30d.mapIndexedNotNull { index: Int, point: PlateTrendPointDto ->
            val value = point.value ?: return@mapIndexedNotNull null
            ChartPoint(
                label = point.date.ifBlank { (index + 1).toString() },
                value = value,
            )
        }

private fun List<ChartPoint>.sparklineDirection(fallbackText: String): TrendDirection {
    val firstValue = firstOrNull()?.value?.toDouble()
    val lastValue = lastOrNull()?.value?.toDouble()
    // Both ends are present whenever the sparkline draws, so the direction comes from last minus
    // first. For example, 10 then 12.5 gives "2.5". The fallback text is used only on an empty
    // list.
    val source = if (firstValue != null && lastValue != null) (lastValue - firstValue).toString() else fallbackText
    return TrendTextColorManager.directionOf(source, preferTextPrefix = true)
}

@Composable
private fun topBoardValue(
    dto: PlateBoardDto,
    tabIndex: Int,
): String =
    when (tabIndex) {
        0 -> dto.avgChange.ifBlank { "--" }

        1 -> dto.flowText.ifBlank { "--" }

        else ->
            dto.turnoverRate.ifBlank {
                dto.heat?.let { stringResource(R.string.sector_heat, it) } ?: "--"
            }
    }

@Composable
private fun topBoardSub(dto: PlateBoardDto): String =
    stringResource(
        R.string.sector_market_cap_and_coin_count,
        dto.marketCap.ifBlank { "--" },
        coinCountText(dto),
    )
