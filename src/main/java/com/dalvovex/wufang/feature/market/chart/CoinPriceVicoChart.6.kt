package com.dalvovex.wufang.feature.market.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.patrykandpatrick.vico.compose.cartesian.layer.CandlestickCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.LineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.absolute
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLine
import com.patrykandpatrick.vico.compose.common.Fill
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.math.roundToInt

private val CoinCandleWidth = 5.dp
private val VolumeChartHeight = 56.dp

// region Vico data and providers

@Composable
private fun rememberMaLineProvider(): LineCartesianLayer.LineProvider {
    val ma7 = LineCartesianLayer.rememberLine(
        fill = LineCartesianLayer.LineFill.single(Fill(DalvovexColor.colors.info)),
        stroke = LineCartesianLayer.LineStroke.Continuous(1.1.dp),
        areaFill = null,
        pointProvider = null,
        interpolator = LineCartesianLayer.Interpolator.cubic(),
    )
    val ma30 = LineCartesianLayer.rememberLine(
        fill = LineCartesianLayer.LineFill.single(Fill(DalvovexColor.colors.warn)),
        stroke = LineCartesianLayer.LineStroke.Continuous(1.0.dp),
        areaFill = null,
        pointProvider = null,
        interpolator = LineCartesianLayer.Interpolator.cubic(),
    )
    val ma99 = LineCartesianLayer.rememberLine(
        fill = LineCartesianLayer.LineFill.single(Fill(DalvovexColor.colors.purple)),
        stroke = LineCartesianLayer.LineStroke.Continuous(1.0.dp),
        areaFill = null,
        pointProvider = null,
        interpolator = LineCartesianLayer.Interpolator.cubic(),
    )
    // Series are matched by index. The model must list the MA7, MA30 and MA99 values in this same
    // order.
    return LineCartesianLayer.LineProvider.series(ma7, ma30, ma99)
}

@Composable
private fun rememberCoinCandleProvider(): CandlestickCartesianLayer.CandleProvider {
    val bull = rememberLineComponent(
        fill = Fill(TrendTextColorManager.currentColorFor(true)),
        thickness = CoinCandleWidth,
        shape = RoundedCornerShape(1.dp),
    )
    val bear = rememberLineComponent(
        fill = Fill(TrendTextColorManager.currentColorFor(false)),
        thickness = CoinCandleWidth,
        shape = RoundedCornerShape(1.dp),
    )
    val flat = rememberLineComponent(
        fill = Fill(text3Color()),
        thickness = CoinCandleWidth,
        shape = RoundedCornerShape(1.dp),
    )
    val bullLine = rememberLineComponent(Fill(TrendTextColorManager.currentColorFor(true)), 1.dp)
    val bearLine = rememberLineComponent(Fill(TrendTextColorManager.currentColorFor(false)), 1.dp)
    val flatLine = rememberLineComponent(Fill(text3Color()), 1.dp)
    // Vico takes the candles in bullish, neutral, bearish order, so swapping these would recolour
    // the chart.
    return CandlestickCartesianLayer.CandleProvider.absolute(
        CandlestickCartesianLayer.Candle(
            body = bull,
            topWick = bullLine,
            bottomWick = bullLine,
        ),
        CandlestickCartesianLayer.Candle(
            body = flat,
            topWick = flatLine,
            bottomWick = flatLine,
        ),
        CandlestickCartesianLayer.Candle(
            body = bear,
            topWick = bearLine,
            bottomWick = bearLine,
        ),
    )
}

// endregion

// region Marker

@Composable
private fun CoinMarkerOverlay(
    target: CoinChartMarkerTarget,
    point: CoinPriceChartPoint,
    mode: CoinPriceChartMode,
    fallbackChangeText: String,
    fallbackVolumeText: String,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // Candle mode is taller because it adds the H and L rows.
    val markerWidth = if (mode == CoinPriceChartMode.Candle) 144.dp else 136.dp
    val markerHeight = if (mode == CoinPriceChartMode.Candle) 126.dp else 92.dp
    val markerPadding = 10.dp
    // An unchanged close counts as up, so a flat point still gets the rising accent in the marker.
    val isUp = point.close >= point.open
    val accent = if (isUp) {
        TrendTextColorManager.currentColorFor(true)
    } else {
        TrendTextColorManager.currentColorFor(false)
    }
    val surface = surface1Color()
    val primaryText = text2Color()

    BoxWithConstraints(modifier = modifier) {
        with(density) {
            val markerWidthPx = markerWidth.toPx()
            val markerHeightPx = markerHeight.toPx()
            val paddingPx = markerPadding.toPx()
            val minLeftPx = paddingPx
            // Constraints are in pixels, so every bound here is in pixels. At density 1 with a 144
            // dp marker and a point at x = 50, left starts at -22 and is clamped up to 10.
            val maxLeftPx = constraints.maxWidth - markerWidthPx - paddingPx
            var leftPx = target.x - markerWidthPx / 2f

            // 优先放在点上方，空间不够再落到下方。
            val preferredTopPx = target.y - markerHeightPx - paddingPx
            val minTopPx = paddingPx
            val maxTopPx = constraints.maxHeight - markerHeightPx - paddingPx
            // The marker goes above the point unless that would cross the top padding, then below
            // it, and the result is clamped either way. The box must be at least the marker height
            // plus two paddings tall, or coerceIn throws because its minimum exceeds its maximum.
            val topPx = if (preferredTopPx < minTopPx) {
                target.y + paddingPx
            } else {
                preferredTopPx
            }.coerceIn(minTopPx, maxTopPx)

            // Clamping keeps the marker fully inside the box near either edge. Like the vertical
            // bound, it throws if the box is narrower than the marker plus two paddings.
            leftPx = leftPx.coerceIn(minLeftPx, maxLeftPx)

            Box(
                modifier = Modifier
                    .offset {
                        IntOffset(
                            leftPx.roundToInt(),
                            topPx.roundToInt(),
                        )
                    }
                    .size(markerWidth, markerHeight)
                    .shadow(
                        elevation = 9.dp,
                        shape = RoundedCornerShape(12.dp),
                        ambientColor = Color.Black.copy(alpha = 0.36f),
                        spotColor = accent.copy(alpha = 0.42f),
                    )
                    .border(
                        width = 1.dp,
                        color = accent.copy(alpha = 0.62f),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .background(surface.copy(alpha = 0.96f), RoundedCornerShape(12.dp))
                    .padding(horizontal = 5.dp, vertical = 4.dp),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = fallbackChangeText,
                        color = accent.copy(alpha = 0.90f),
                        fontSize = 11.sp,
                        lineHeight = 13.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(Modifier.height(3.dp))
                    MarkerPriceRow("O", point.open.asPriceText(), accent, primaryText)
                    MarkerPriceRow("C", point.close.asPriceText(), accent, primaryText)
                    if (mode == CoinPriceChartMode.Candle) {
                        MarkerPriceRow("H", point.high.asPriceText(), accent, primaryText)
                        MarkerPriceRow("L", point.low.asPriceText(), accent, primaryText)
                    }
                    MarkerPriceRow("V", fallbackVolumeText, accent, primaryText)
                }
            }
        }
    }
}

@Composable
private fun MarkerPriceRow(
    label: String,
    value: String,
    accent: Color,
    primaryText: Color,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = label,
            color = accent.copy(alpha = 0.70f),
            fontSize = 12.sp,
            modifier = Modifier.weight(1f),
        )
        Text(
            text = value,
            color = primaryText.copy(alpha = 0.94f),
            fontSize = 12.sp,
            textAlign = TextAlign.End,
            modifier = Modifier.weight(2f),
        )
    }
}

// endregion

// region Math

private fun BigDecimal.asChartNumber(): Double {
    // Precision beyond about 16 significant digits is lost, which only affects drawing. The text
    // in the marker is formatted from the BigDecimal values.
    return toDouble()
}

private fun Double.asPriceText(): String {
    // valueOf goes through Double.toString, so 0.1 stays "0.1" and does not become its long binary
    // expansion.
    return BigDecimal.valueOf(this).asPriceText()
}

private fun BigDecimal.asPriceText(): String {
    // The first "$" is a literal dollar sign in front of the formatted value.
    return "$${formatDecimal(scale = 8, parsed = this, minFractionDigits = 4)}"
}

private fun LocalDateTime.toEpochMillisForVico(): Long {
    // The system zone is used, so changing the device time zone shifts every x value. Local times
    // that fall in a DST gap are moved forward by atZone.
    return atZone(ZoneId.systemDefault())
        .toInstant()
        .toEpochMilli()
}

// endregion

@Preview(showBackground = true, backgroundColor = 0x070C17)
@Composable
private fun CoinPriceVicoChartPreview() {
    DalvovexThemeForPreview {
        Box(modifier = Modifier.padding(18.dp)) {
            CoinPriceVicoChart(
                mockPoints(),
                CoinPriceChartMode.Line,
                Modifier
                    .fillMaxWidth()
                    .height(260.dp),
            )
        }
    }
}

private fun mockPoints(): List<CoinPriceChartPoint> {
    val start = LocalDateTime.of(2026, 5, 10, 8, 0)
    var previousClose = BigDecimal("6420.00")
    return List(48) { index ->
        val drift = ((index % 9) - 4).toBigDecimal()
        val close = previousClose + drift.multiply(BigDecimal("3.50"))
        val open = previousClose
        val highBase = if (open > close) open else close
        val lowBase = if (open < close) open else close
        // List runs the builder in index order, so each point opens at the previous close.
        previousClose = close
        // The points are 15 minutes apart, so 48 points cover 12 hours. High sits 4.00 above the
        // larger of open and close, and low sits 3.20 below the smaller.
        CoinPriceChartPoint(
            startTime = start.plusMinutes((index * 15).toLong()),
            open = open,
            high = highBase + BigDecimal("4.00"),
            low = lowBase - BigDecimal("3.20"),
            close = close,
        )
    }
}

@Composable
private fun DalvovexThemeForPreview(content: @Composable () -> Unit) {
    com.dalvovex.wufang.core.designsystem.theme.WufangTheme(
        content = content,
    )
}
