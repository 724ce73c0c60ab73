/*
 * Draws the rainbow chart detail card: the page hands the view model's content to a section that
 * reads the trend rows and turns each band column and the price column into a line series. All the
 * series are plotted together in one chart. Range tabs come from the trend's tabs and report a key
 * back through updateRangeType. The highlighted row index lives in a state that both the pointer
 * handler and the caption above the chart receive. The box's measured width is kept in another
 * state that the handler also receives.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto

/**
 * BTC rainbow chart (card key rainbow_chart): the price over the rainbow bands of the trend's
 * layers, with the range tabs; a long press shows the values of the point under the finger.
 */
@Composable
fun RainbowChartPage(viewModel: RainbowChartViewModel = hiltViewModel()) {
    // The collected range key decides which tab is drawn as selected and is passed to
    // formatChartDate for the caption.
    val rangeType by viewModel.rangeType.collectAsStateWithLifecycle()
    DashboardDetailTemplate(viewModel = viewModel) { data ->
        item(key = "rainbow_chart") {
            RainbowChartSection(
                dto = data.content,
                rangeType = rangeType,
                bandColors = viewModel.rainbowColors,
                onRangeTypeChanged = viewModel::updateRangeType,
            )
        }
    }
}

@Composable
private fun RainbowChartSection(
    dto: DashboardDetailTrendDto,
    rangeType: String,
    bandColors: List<Color>,
    onRangeTypeChanged: (String) -> Unit,
) {
    val colors = DalvovexColor.colors
    val tabs = dto.tab.orEmpty()
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp)) {
        SectionTitle(title = dto.title.orEmpty())
        if (tabs.isNotEmpty()) {
            Row(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                tabs.forEach { tab ->
                    val selected = tab.key == rangeType
                    Text(
                        text = tab.name ?: tab.key.orEmpty(),
                        style = DalvovexTypography.mix12R,
                        color = if (selected) colors.text1 else colors.text3,
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(if (selected) colors.surface3 else colors.surface1)
                            .clickable { tab.key?.let(onRangeTypeChanged) }
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                    )
                }
            }
        }
        // Row layout: index 0 the time, 1 the price, then one value per rainbow band (the layers).
        @Suppress("UNCHECKED_CAST")
        val sampled = remember(dto) { (dto.list.orEmpty().map { row -> row.map { it ?: 0.0 } } as List<List<Any>>).downsample(200) }
        // The two leading columns (time, price) are not bands, so a row of 7 values gives 5 bands;
        // with no rows the fallback of 2 gives 0, and a row shorter than 2 gives a negative count,
        // for which the loop below runs no times.
        val bandCount = (sampled.firstOrNull()?.size ?: 2) - 2
        // Written by onSizeChanged on the chart box and handed to the pointer handler; kept in
        // remember so it survives recomposition.
        val boxWidth = remember { mutableFloatStateOf(0f) }
        // Index into sampled of the highlighted row, null when none; handed to the handler and
        // read by the caption.
        val highlight = remember { mutableStateOf<Int?>(null) }
        // Rebuilt when sampled changes so the handler never holds an older row list; pointerInput
        // is keyed on both, so its gesture block restarts with it.
        val handler = remember(sampled) { RainbowDetailChartPointerHandler(sampled, boxWidth, highlight) }
        // A missing cell or a non-number gives 0.0, so every series has exactly sampled.size
        // points.
        fun column(i: Int) = sampled.map { (it.getOrNull(i) as? Number)?.toDouble() ?: 0.0 }
        val series = buildList {
            // Band colors repeat by index modulo the palette size, e.g. band 5 with 4 colors takes
            // color 1, drawn at 70% opacity.
            for (band in 0 until bandCount) add(DetailChartSeries(column(band + 2), bandColors[band % bandColors.size].copy(alpha = 0.7f)))
            // The price line is added after all bands, as the last series, in opaque white.
            add(DetailChartSeries(column(1), Color.White))
        }
        val index = highlight.value
        Text(
            text = index?.let { i ->
                val row = sampled.getOrNull(i)
                "${formatChartDate((row?.getOrNull(0) as? Number)?.toLong(), rangeType)}  ${(row?.getOrNull(1) as? Number)?.toDouble() ?: ""}"
            } ?: " ",
            style = DalvovexTypography.mix11R,
            color = colors.text2,
        )
        Box(
            Modifier
                .fillMaxWidth()
                .height(240.dp)
                .onSizeChanged { boxWidth.floatValue = it.width.toFloat() }
                .pointerInput(sampled, handler),
        ) {
            MultiSeriesChart(series)
        }
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Legend entries follow dto.layers with the same index-to-color rule as the bands, so
            // entry i matches band i when layers are listed in column order.
            dto.layers.orEmpty().forEachIndexed { i, layer ->
                LegendItem(bandColors[i % bandColors.size], layer.title.orEmpty())
            }
        }
    }
}

@Composable
private fun MultiSeriesChart(series: List<DetailChartSeries>) {
    // Each series becomes one line with an empty exchange name and its values narrowed to Float.
    ExchangeMultiLineDetailChart(
        lines = series.map { ExchangeOIMultiLine(exchangeName = "", color = it.color, points = it.values.map(Double::toFloat)) },
        modifier = Modifier.fillMaxWidth().height(240.dp),
    )
}
