package com.dalvovex.wufang.feature.market.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.cartesian.marker.CandlestickCartesianLayerMarkerTarget
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.marker.LineCartesianLayerMarkerTarget
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.text2Color
import kotlin.math.abs

@Composable
fun CoinMovingAverageLegend(
    points: List<CoinPriceChartPoint>,
    modifier: Modifier = Modifier,
) {
    val last = points.lastOrNull()
    val ma7 = movingAverage(points, 7).lastOrNull()
    val ma30 = movingAverage(points, 30).lastOrNull()
    val ma200 = movingAverage(points, 200).lastOrNull()
    // Empty points render nothing. Each legend value is the latest entry of its average.
    if (last == null) return
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CoinMaLegendItem(color = DalvovexColor.colors.info, label = "MA7", value = ma7.formatUsd())
        CoinMaLegendItem(color = DalvovexColor.colors.warn, label = "MA30", value = ma30.formatUsd())
        CoinMaLegendItem(color = DalvovexColor.colors.purple, label = "MA200", value = ma200.formatUsd())
    }
}

@Composable
private fun CoinMaLegendItem(
    color: Color,
    label: String,
    value: String,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .width(15.dp)
                .height(2.dp)
                .background(color),
        )
        Text(
            text = "$label $value",
            modifier = Modifier.padding(start = 4.dp),
            color = text2Color(),
            style = DalvovexTypography.number10,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}

/**
 * Returns the first target from the layer that matches the mode, or null when that layer has none.
 */
private fun List<CartesianMarker.Target>.primaryCoinChartTarget(
    mode: CoinPriceChartMode,
): CartesianMarker.Target? = when (mode) {
    CoinPriceChartMode.Line -> filterIsInstance<LineCartesianLayerMarkerTarget>().firstOrNull()
    CoinPriceChartMode.Candle -> filterIsInstance<CandlestickCartesianLayerMarkerTarget>().firstOrNull()
}

/**
 * Picks up to four evenly spread label positions, always including both ends. Example: size 10
 * gives 0, 3, 6, 9. Size 2 gives 0, 0, 1, 1, which distinct() reduces to 0, 1.
 */
private fun fourLabelIndexes(size: Int): List<Int> {
    if (size <= 0) return emptyList()
    if (size == 1) return listOf(0)
    val lastIndex = size - 1
    return listOf(
        0,
        lastIndex / 3,
        lastIndex * 2 / 3,
        lastIndex,
    ).distinct()
}

// Trailing average of closes; early entries average over fewer points.
private fun movingAverage(points: List<CoinPriceChartPoint>, window: Int): List<Double> {
    return points.mapIndexed { index, _ ->
        val start = (index - window + 1).coerceAtLeast(0)
        val subset = points.subList(start, index + 1)
        subset.sumOf { it.close } / subset.size.coerceAtLeast(1)
    }
}

/**
 * Pads 12% of the range on both sides. Example: a flat series at 50 pads by 1.5 * 0.12, giving
 * 49.82 to 50.18.
 */
private fun List<Double>.toCoinLineAxisRange(): CoinAxisRange {
    val minValue = minOrNull() ?: 0.0
    val maxValue = maxOrNull() ?: minValue
    val range = maxValue - minValue
    // Flat series fall back to 3% of the value (or 1.0) so the axis is never empty.
    val padded = when {
        range > 0.0 -> range
        abs(maxValue) > 0.0 -> abs(maxValue) * 0.03
        else -> 1.0
    }
    return CoinAxisRange(
        min = minValue - padded * 0.12,
        max = maxValue + padded * 0.12,
    )
}

/**
 * The floor comes from lowValues when it is non-empty and from this list otherwise. Padding is 20%
 * below and 14% above, so the area under the lows is larger. Example: lows min 100, max 200 gives
 * range 100 and an axis of 80 to 214.
 */
private fun List<Double>.toCoinPriceAxisRange(lowValues: List<Double>): CoinAxisRange {
    val minValue = lowValues.minOrNull() ?: minOrNull() ?: 0.0
    val maxValue = maxOrNull() ?: minValue
    val range = maxValue - minValue
    val padded = when {
        range > 0.0 -> range
        abs(maxValue) > 0.0 -> abs(maxValue) * 0.03
        else -> 1.0
    }
    return CoinAxisRange(
        min = minValue - padded * 0.20,
        max = maxValue + padded * 0.14,
    )
}

/**
 * Empty or non-positive volumes fall back to a top of 1.0. The axis always starts at 0 and gets
 * 12% headroom.
 */
private fun List<Double>.toCoinVolumeAxisRange(): CoinAxisRange {
    val maxValue = maxOrNull()?.takeIf { it > 0.0 } ?: 1.0
    return CoinAxisRange(0.0, maxValue * 1.12)
}

/**
 * A zero open shows "--" instead of dividing by zero. Example: open 50, close 55 gives "+10.00%"
 * in the default locale's number format.
 */
private fun CoinPriceChartPoint.intradayChangePercentText(): String {
    val openValue = open.takeIf { it != 0.0 } ?: return "--"
    val pct = (close - open) / openValue * 100.0
    return String.format("%+.2f%%", pct)
}
