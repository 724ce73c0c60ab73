/*
 * Draws a donut chart with the Vico pie chart, or one centred, ellipsized line of text when no
 * slice has a positive value. The filtered slice list feeds both the values sent to the model
 * producer and the per-slice fills, so both stay equal in length and order.
 */
package com.dalvovex.wufang.core.designsystem.chart

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.patrykandpatrick.vico.compose.common.Fill
import com.patrykandpatrick.vico.compose.pie.PieChart
import com.patrykandpatrick.vico.compose.pie.PieChartHost
import com.patrykandpatrick.vico.compose.pie.PieSize
import com.patrykandpatrick.vico.compose.pie.data.PieChartModelProducer
import com.patrykandpatrick.vico.compose.pie.data.pieSeries
import com.patrykandpatrick.vico.compose.pie.rememberPieChart
import androidx.compose.material3.Text
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

@Composable
fun DalvoVexDonutChart(
    slices: List<DalvoVexPieSlice>,
    modifier: Modifier = Modifier,
    innerDiameter: Dp = 82.dp,
    spacing: Dp = 1.dp,
    emptyText: String = "暂无图表数据",
) {
    // Only slices with a positive value are drawn.
    val visibleSlices = remember(slices) { slices.filter { it.value.toFloat() > 0f } }
    // For example, slices valued 0 and -3 are both filtered out, so only emptyText is shown.
    if (visibleSlices.isEmpty()) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Text(
                text = emptyText,
                style = DalvovexTypography.mix12R,
                color = DalvovexColor.colors.tx8,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        return
    }
    // The producer is kept across recompositions; new values reach it only through the effect
    // below.
    val modelProducer = remember { PieChartModelProducer() }
    // Restarts whenever the filtered list changes, replacing the series with the current values in
    // list order.
    LaunchedEffect(visibleSlices) {
        modelProducer.runTransaction {
            pieSeries { series(visibleSlices.map { it.value }) }
        }
    }
    // Fills are built in the same order as the values, so value i is drawn in the colour of
    // visibleSlices[i], each outlined with a 1.dp bg1 stroke.
    PieChartHost(
        chart = rememberPieChart(
            sliceProvider = PieChart.SliceProvider.series(
                visibleSlices.map { slice ->
                    PieChart.Slice(
                        fill = Fill(slice.color),
                        strokeFill = Fill(DalvovexColor.colors.bg1),
                        strokeThickness = 1.dp,
                    )
                },
            ),
            spacing = spacing,
            innerSize = PieSize.Inner.fixed(innerDiameter),
        ),
        modelProducer = modelProducer,
        modifier = modifier,
    )
}
