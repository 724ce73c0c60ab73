/*
 * Builds the open-interest history detail screen from three keyed list items: a trend chart, a
 * multi-exchange line chart with its filters, and a per-exchange distribution block that ends in a
 * CME summary card. All three read one OIHistoryViewModel and one loaded content object handed
 * down by DashboardDetailTemplate. Every filter control writes back only through view-model calls,
 * so changes reach the screen as new data rather than as local state. Chart series pass through
 * downsample before drawing, and that work is memoized on the incoming list so recomposition does
 * not repeat it.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetSelectionButton
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.feature.dashboard.ChangeType

/**
 * Entry point of the screen; when no model is passed, hiltViewModel supplies one from the current
 * ViewModelStoreOwner, so callers normally pass nothing.
 */
@Composable
fun OIHistoryPage(
    model: OIHistoryViewModel = hiltViewModel()
) {
    // The template receives the symbol tabs and loaded page data; the content lambda adds list
    // items, and their stable keys let the list keep each section's identity across updates.
    DashboardDetailTemplate(
        viewModel = model,
        selectedTab = model.selectedSymbol,
        onTabSelected = { model.switchSymbol(it) },
        content = { data ->
            item(key = "chart") {
                // Feeds only the open-interest history series; the range chips inside the section
                // call the model directly.
                ChartSection(
                    model = model,
                    data = data.content.openInterestHistoryData
                )
            }
            item(key = "exchange_oi_multi") {
                ExchangeOIMultiSection(model = model, data = data)
            }
            item(key = "exchange_distribution") {
                // The distribution block needs a CME card, so when cmeStat is null the item still
                // exists under its key but draws nothing, and the distribution rows are hidden
                // even if present.
                val content = data.content
                val cmeStat = content.cmeStat
                if (cmeStat != null) {
                    ExchangeDistributionSection(
                        model = model,
                        items = content.exchangeDistribution,
                        cmeStat = cmeStat
                    )
                }
            }
        }
    )
}

/**
 * Wraps the shared trend section for this screen: it reduces the series, wires range selection to
 * the model and formats the left axis in compact open-interest form.
 */
@Composable
private fun ChartSection(
    model: OIHistoryViewModel,
    data: List<OIChartPoint>
) {
    // remember keyed on data reruns downsample only when a list that is not equal to the previous
    // one arrives, not on every recomposition.
    val ds = remember(data) { downsample(data, 120) }
    CommonOITrendSection(
        title = stringResource(R.string.hardcoded_cn_2159),
        data = ds,
        selectedRangeType = model.selectedOIRangeType,
        onRangeTypeSelected = model::switchOIRangeType,
        leftAxisFormatter = { toCompactOIAxisString(it, true) },
        tooltipTitle = stringResource(R.string.hardcoded_cn_3124)
    )
}

/**
 * Draws a header, two selectors (symbol and exchange), a legend, a multi-line chart and a row of
 * date labels; selection state lives in the model, and the exchange options come from the page
 * data.
 */
@Composable
private fun ExchangeOIMultiSection(
    model: OIHistoryViewModel,
    data: DashboardPageUiData<OIHistoryContent>
) {
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    ) {
        // 标题栏
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Short rounded accent bar in the up color that marks the section title; the
            // distribution section repeats the same marker.
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.up)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                stringResource(R.string.hardcoded_cn_3125),
                color = colors.text1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // Weighted spacer pushes the trailing caption to the right edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                stringResource(R.string.hardcoded_cn_2160),
                color = colors.text3,
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        // 筛选 (Symbol + Exchange)
        Row(modifier = Modifier.fillMaxWidth()) {
            // The symbol options are fixed here, so the selector offers only these two even if the
            // model holds another symbol.
            val symbols = listOf("BTC", "ETH")
            // The selected index comes from uppercasing the model's symbol, so "eth" maps to index
            // 1; an unknown symbol gives -1, which takeIf turns into null, leaving the placeholder
            // to show the raw value. Picking a symbol keeps the current exchange filter and asks
            // the model to rebuild the lines for both.
            DalvoVexBottomSheetSelectionButton(
                leftText = stringResource(R.string.hardcoded_cn_2150),
                options = symbols,
                selectedIndex = symbols.indexOf(model.selectedMultiSymbol.uppercase()).takeIf { it >= 0 },
                onOptionSelected = { index -> symbols.getOrNull(index)?.let { model.updateExchangeOIMultiLines(it, model.selectedExchangeFilter) } },
                placeholder = model.selectedMultiSymbol.uppercase()
            )
            Spacer(modifier = Modifier.width(12.dp))
            
            // Exchange options come from the loaded data, so this selector's list changes whenever
            // the page data changes.
            val exchanges = data.content.exchangeTabs
            // Label for the current exchange: the matching tab's name with one resource string
            // removed, or a fallback resource string when no tab key matches or the name is null.
            val currentExchange = exchanges.find { it.key == model.selectedExchangeFilter }?.name?.replace(stringResource(R.string.hardcoded_cn_3126), "") ?: stringResource(R.string.hardcoded_cn_3034)
            
            // Options use the same name trimming as the label, falling back to the key and then to
            // an empty string, so each tab keeps an entry and option indices line up with
            // exchanges. Selection passes the chosen tab's key to the model.
            DalvoVexBottomSheetSelectionButton(
                leftText = stringResource(R.string.hardcoded_cn_2161),
                options = exchanges.map { it.name?.replace(stringResource(R.string.hardcoded_cn_3126), "") ?: it.key ?: "" },
                selectedIndex = exchanges.indexOfFirst { it.key == model.selectedExchangeFilter }.takeIf { it >= 0 },
                onOptionSelected = { index -> model.switchExchangeFilter(exchanges.getOrNull(index)?.key ?: "") },
                placeholder = currentExchange
            )
        }
        
        Spacer(modifier = Modifier.height(12.dp))
        
        // 折线图容器
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(colors.surface1)
                .padding(16.dp)
        ) {

            // All lines feed the chart, but the legend lists at most the first five.
            val lines = data.content.exchangeOIMultiLines
            
            // 图例行
            Row(modifier = Modifier.fillMaxWidth()) {
                // A sixth or later line still draws in the chart without a legend entry.
                lines.take(5).forEach { line ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .clip(RoundedCornerShape(1.dp))
                                .background(line.color)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            line.exchangeName, color = colors.text2, fontSize = 10.sp
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            
            // 实际折线图 - 支持多交易所多线绘制
            val downsampledLines = remember(lines) {
                // Each line is copied with its points run through downsample with 200 as the
                // argument; copy keeps the other fields, and the date row below reads the original
                // lines rather than these copies.
                lines.map { it.copy(points = downsample(it.points, 200)) }
            }
            // Fixed 160 dp height; width follows the container.
            ExchangeMultiLineDetailChart(
                lines = downsampledLines,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
            )

            Spacer(modifier = Modifier.height(8.dp))
            
            // 日期 (用第一个 Line 的日期)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Dates come only from the first line's timestamps, so they match the other lines
                // only if those share its time range.
                val firstLine = lines.firstOrNull()
                val timestamps: List<Long> = firstLine?.timestamps ?: emptyList()
                // With five or more timestamps, five evenly spaced ones are picked, including both
                // ends; for example, 10 timestamps give a step of 2.25 and indices 0, 2, 4, 6 and
                // 9. With one to four, each is shown; with none, the row is empty.
                val displayDates = if (timestamps.size >= 5) {
                    // The last pick is 4 times step, which equals size minus 1, so the index stays
                    // inside the list.
                    val step = (timestamps.size - 1) / 4.0
                    (0..4).map { timestamps[(it * step).toInt()].toChartDateString("yyyy-MM") }
                } else if (timestamps.isNotEmpty()) {
                    timestamps.map { it.toChartDateString("yyyy-MM") }
                } else emptyList()
                
                // SpaceBetween spreads the labels so the first and last sit at the row edges,
                // roughly under the chart's ends.
                displayDates.forEach { dateStr ->
                    Text(dateStr, color = colors.text3, fontSize = 10.sp)
                }
            }
        }
    }
}

/**
 * 交易所分布: 过滤控件 + 分布进度条 + CME状态卡片
 */
@Composable
private fun ExchangeDistributionSection(
    model: OIHistoryViewModel,
    items: List<ExchangeOIDistributionItem>,
    cmeStat: CMEStatCard
) {
    val colors = DalvovexColor.colors
    
    // 从实际数据中获取CME对应的dotColor
    val cmeHouseColor = remember(items) {
        // Case-insensitive match on the exchange name; the first match wins, and colors.info is
        // used when no item is named CME.
        items.firstOrNull { it.exchangeName.equals("CME", ignoreCase = true) }?.dotColor ?: colors.info
    }
    // The icon is rebuilt only when the color changes, because the stroke color is baked into the
    // vector.
    val houseIcon = remember(cmeHouseColor) {
        // A 24 by 24 dp icon on a 24-unit viewport, so path coordinates map one to one to dp at
        // the declared size.
        ImageVector.Builder("House", 24.dp, 24.dp, 24f, 24f)
            .addPath(
                pathData = PathBuilder().apply {
                    // First stroke is the roof, from the left eave up to the peak and down to the
                    // right eave.
                    moveTo(3f, 9.5f)
                    lineTo(12f, 3f)
                    lineTo(21f, 9.5f)
                    // moveTo starts a new open subpath for the walls and floor without joining it
                    // to the roof.
                    moveTo(5f, 11f)
                    lineTo(5f, 21f)
                    lineTo(19f, 21f)
                    lineTo(19f, 11f)
                    // The third subpath draws the door standing on the floor line; with fill set
                    // to null, only strokes show.
                    moveTo(9f, 21f)
                    lineTo(9f, 14f)
                    lineTo(15f, 14f)
                    lineTo(15f, 21f)
                }.nodes,
                fill = null, stroke = SolidColor(cmeHouseColor), strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round
            ).build()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    ) {
        // 标题
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.up)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                stringResource(R.string.hardcoded_cn_3127),
                color = colors.text1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        // 筛选栏
        val symbols = listOf("BTC", "ETH")
        // Same index rule as the multi-line selector, but picking a symbol calls a separate model
        // update, so this filter is independent of the one above.
        DalvoVexBottomSheetSelectionButton(
            leftText = stringResource(R.string.hardcoded_cn_2150),
            options = symbols,
            selectedIndex = symbols.indexOf(model.selectedDistributionSymbol.uppercase()).takeIf { it >= 0 },
            onOptionSelected = { index -> symbols.getOrNull(index)?.let { model.updateExchangeDistribution(it) } },
            placeholder = model.selectedDistributionSymbol.uppercase()
        )
        Spacer(modifier = Modifier.height(12.dp))

        // 列表
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(colors.surface1)
                .padding(16.dp)
        ) {
            // Bars are scaled against the largest share, not against 100; an empty list falls back
            // to 1f, though no rows draw then.
            val maxPercent = items.maxOfOrNull { it.percentValue } ?: 1f
            
            // One row per item in list order: color square, name, bar, open-interest text and
            // percentage text.
            items.forEach { item ->
                // 实际数据行
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(9.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(item.dotColor)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        item.exchangeName, 
                        modifier = Modifier.width(60.dp),
                        color = colors.text1, 
                        fontSize = 13.sp, 
                        fontWeight = FontWeight.Medium, 
                        maxLines = 1
                    )
                    // The weighted box takes the leftover row width; padding applied after height
                    // narrows the track by 8 dp on each side.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(6.dp)
                            .padding(horizontal = 8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Faint full-size track behind the bar.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(3.dp))
                                .background(Color.White.copy(alpha = 0.05f))
                        )
                        // Example: shares of 40 and 20 give a max of 40 and ratios of 1.0 and 0.5,
                        // so the leader fills the track. A max of zero or less draws every bar
                        // empty, and coerceIn keeps negative or oversized ratios inside 0 to 1.
                        val ratio = if (maxPercent > 0f) (item.percentValue / maxPercent).coerceIn(0f, 1f) else 0f
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(ratio)
                                .fillMaxHeight()
                                .clip(RoundedCornerShape(3.dp))
                                .background(item.dotColor)
                        )
                    }
                    // The value and percentage texts use fixed widths and end alignment so the
                    // numbers line up across rows.
                    Text(
                        item.oiValue, 
                        modifier = Modifier.width(60.dp),
                        color = colors.text1, 
                        fontSize = 12.sp, 
                        fontWeight = FontWeight.SemiBold, 
                        textAlign = TextAlign.End, 
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        item.percentage, 
                        modifier = Modifier.width(48.dp),
                        color = colors.text3, 
                        fontSize = 12.sp, 
                        textAlign = TextAlign.End, 
                        maxLines = 1
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))
            // A 1 dp divider at 5% white separates the list from the CME card.
            Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(Color.White.copy(alpha = 0.05f)))
            Spacer(modifier = Modifier.height(12.dp))
            
            // CME状态卡片
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The tinted tile uses the same CME color as the icon, at lower alpha for both
                // fill and border.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(cmeHouseColor.copy(alpha = 0.15f))
                        .border(1.dp, cmeHouseColor.copy(alpha = 0.3f), RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // Decorative only, so it has no content description.
                    Image(imageVector = houseIcon, contentDescription = null, modifier = Modifier.size(20.dp))
                }
                Spacer(modifier = Modifier.width(12.dp))
                Column {
                    Text(
                        cmeStat.label, 
                        color = colors.text1, 
                        fontSize = 14.sp, 
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(1.dp))
                    Text(
                        cmeStat.subtitle, 
                        color = colors.text3, 
                        fontSize = 11.sp
                    )
                }
                // Weighted spacer pushes the value column to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                        cmeStat.value, 
                        color = colors.text1, 
                        fontSize = 16.sp, 
                        fontWeight = FontWeight.Bold
                    )
                    // The change line and its spacer appear only when there is change text.
                    if (cmeStat.change.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(1.dp))
                        // UP and DOWN take the theme's up and down colors; any other change type
                        // falls back to the muted text3.
                        val c = when (cmeStat.changeType) { 
                            ChangeType.UP -> colors.up
                            ChangeType.DOWN -> colors.down
                            else -> colors.text3
                        }
                        Text(
                            cmeStat.change, 
                            color = c, 
                            fontSize = 12.sp, 
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        }
    }
}
