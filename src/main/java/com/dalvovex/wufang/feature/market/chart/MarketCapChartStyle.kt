/*
 * Supplies shared Vico styling for the market cap chart: an intrinsic y range, axis label text,
 * faint guidelines and a single green line. The remember functions are composable and must be
 * called inside composition. rememberLineProvider builds its provider from the one line that the
 * private rememberLine returns.
 */
package com.dalvovex.wufang.feature.market.chart

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisGuidelineComponent
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisLabelComponent
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianLayerRangeProvider
import com.patrykandpatrick.vico.compose.cartesian.layer.LineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLine
import com.patrykandpatrick.vico.compose.common.Fill
import com.patrykandpatrick.vico.compose.common.component.LineComponent
import com.patrykandpatrick.vico.compose.common.component.TextComponent
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor
import com.dalvovex.wufang.feature.home.information.borderColor

object MarketCapChartStyle {
    /**
     * Intrinsic lets the y range come from the data rather than from fixed bounds.
     */
    val rangeProvider = CartesianLayerRangeProvider.Intrinsic

    /**
     * Labels use DalvovexTypography.number10 with its colour replaced by SecondaryTextColor.
     */
    @Composable
    fun rememberAxisLabel(): TextComponent = rememberAxisLabelComponent(
        DalvovexTypography.number10.copy(color = SecondaryTextColor()),
    )

    /**
     * Guidelines use the border colour at 45% opacity and a 0.6 dp thickness, so they stay faint.
     */
    @Composable
    fun rememberGuideline(): LineComponent = rememberAxisGuidelineComponent(
        fill = Fill(borderColor().copy(alpha = 0.45f)),
        thickness = 0.6f.dp,
    )

    @Composable
    fun rememberLineProvider(): LineCartesianLayer.LineProvider = LineCartesianLayer.LineProvider.series(
        rememberLine(),
    )

    /**
     * Draws a 2 dp round-capped cubic line whose area fill fades from green at 30% opacity at the
     * top to fully transparent at the bottom.
     */
    @Composable
    private fun rememberLine(): LineCartesianLayer.Line = LineCartesianLayer.rememberLine(
        fill = LineCartesianLayer.LineFill.single(Fill(MarketCapChartGreen)),
        stroke = LineCartesianLayer.LineStroke.Continuous(
            thickness = 2.dp,
            cap = StrokeCap.Round,
        ),
        areaFill = LineCartesianLayer.AreaFill.single(
            Fill(
                Brush.verticalGradient(
                    colors = listOf(
                        MarketCapChartGreen.copy(alpha = 0.3f),
                        MarketCapChartGreen.copy(alpha = 0f),
                    ),
                ),
            ),
        ),
        interpolator = LineCartesianLayer.Interpolator.cubic(),
    )
}
