/*
 * Renders the options open-interest detail screen inside the shared dashboard detail template as
 * two keyed lazy-list items: a trend chart and an options-versus-futures comparison. The view
 * model holds the selected symbol tab and the selected range; the composables read these values
 * and send changes back through its callbacks. The template passes the loaded data to the content
 * lambda. The chart section parses the raw trend rows into points, thins them, builds padded axes
 * for the two ratio series and for price, and places tick labels on both sides so they line up
 * with the plot. The comparison section looks up three overview cards by key and sizes two bars by
 * their relative values.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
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
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.DashboardDetailCardDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 期权持仓量详情页：
 * - 趋势图：两条比例折线 + 价格线
 * - 期权持仓 / 期货持仓柱状对比
 */
@Composable
fun OptionsOIDetailPage(viewModel: OptionsOIDetailViewModel = hiltViewModel()) {
    // Tab taps go to switchSymbol. The content lambda emits two lazy items with fixed keys, so
    // each item keeps its identity across recompositions.
    DashboardDetailTemplate(
        viewModel = viewModel,
        selectedTab = viewModel.selectedSymbol,
        onTabSelected = { viewModel.switchSymbol(it) },
        content = { data ->
            item(key = "chart") {
                // data.content holds the trend rows and may be null; ChartSection then shows the
                // empty-state text.
                ChartSection(
                    trendDto = data.content,
                    selectedRangeType = viewModel.selectedRangeType,
                    onRangeTypeChanged = { viewModel.updateRangeTypeData(it) }
                )
            }
            item(key = "oi_comparison") {
                // Only the overview cards are passed on, and the section picks the ones it needs
                // by their key.
                OIComparisonSection(cards = data.overview.cards)
            }
        }
    )
}

/** 图表区域：BTC/ETH 比例折线 + 价格线（双纵轴，动态比例尺）*/
@Composable
private fun ChartSection(
    trendDto: DashboardDetailTrendDto?,
    selectedRangeType: String,
    onRangeTypeChanged: (String) -> Unit
) {
    val colors = DalvovexColor.colors

    // Parsing and thinning run again only when the trendDto instance changes. Recompositions that
    // only change which range chip is highlighted reuse the cached points.
    val chartPoints = remember(trendDto) {
        // A null list gives no points. Timestamps arrive in seconds and are scaled to
        // milliseconds. A row with fewer than four entries, or a non-numeric value in the first
        // four, throws inside the try and is dropped. The fifth entry (a period) has no field in
        // OIChartDataPoint and is not read.
        val rawPoints = trendDto?.list?.mapNotNull { row ->
            try {
                OIChartDataPoint(
                    timestamp = (row[0] as Number).toLong() * 1000L,
                    btcRatioValue = (row[1] as Number).toFloat(),
                    ethRatioValue = (row[2] as Number).toFloat(),
                    priceValue = (row[3] as Number).toFloat(),
                )
            } catch (_: Exception) { null }
        } ?: emptyList()
        // The parsed points go through downsample with a target of 200. That reduced list drives
        // both the plot and the date labels under it.
        downsample(rawPoints, 200)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    ) {
        // ── 标题栏 ──────────────────────────────────────────────
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.up)
            )
            Spacer(Modifier.width(8.dp))
            // The weight makes the title take whatever width the range chips leave, so the chips
            // keep their size and a long title is cut off with an ellipsis.
            Text(
                text = stringResource(R.string.hardcoded_cn_2163),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = colors.text1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            Spacer(Modifier.width(8.dp))
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(7.dp))
                    .background(colors.surface2)
                    .padding(2.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each pair gives the key sent to onRangeTypeChanged and the label shown. A chip
                // is highlighted only when its key equals selectedRangeType exactly, so a value
                // outside these five highlights no chip.
                listOf("7d" to "7D", "30d" to "30D", "3m" to "3M", "1y" to "1Y", "all" to "All")
                    .forEach { (key, label) ->
                        val selected = key == selectedRangeType
                        // remember inside forEach is tracked by call position. That works here
                        // because the list is fixed and is always walked in the same order.
                        val interactionSource = remember { MutableInteractionSource() }
                        // indication = null removes the press ripple. Tapping the chip that is
                        // already selected still calls onRangeTypeChanged with its key.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(5.dp))
                                .background(if (selected) colors.up else Color.Transparent)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null
                                ) { onRangeTypeChanged(key) }
                                .padding(horizontal = 10.dp, vertical = 4.dp)
                        ) {
                            Text(
                                text = label,
                                fontSize = 11.sp,
                                color = if (selected) Color(0xFF062012) else colors.text3,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
            }
        }

        Spacer(Modifier.height(12.dp))

        // ── 图表卡片 ─────────────────────────────────────────────
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(colors.surface1)
                .padding(12.dp)
        ) {
            // 图例
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The two ratio series use fixed color literals, while the price entry uses the
                // theme's text3 color.
                LegendItem(Color(0xFFF5A524), stringResource(R.string.dashboard_res_fixed_1061))
                LegendItem(Color(0xFF10E090), stringResource(R.string.dashboard_res_fixed_1062))
                LegendItem(colors.text3, stringResource(R.string.sector_metric_price))
            }
            Spacer(Modifier.height(8.dp))

            // The fixed 260dp height is also the base of chartHeightDp below, so changing one
            // means changing the other.
            Box(modifier = Modifier.fillMaxWidth().height(260.dp)) {
                // The list is empty when the DTO is null, when its list is null, or when every row
                // failed to parse.
                if (chartPoints.isEmpty()) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(stringResource(R.string.no_data), fontSize = 14.sp, color = colors.text3)
                    }
                } else {
                    val ratioPadTop = 12.dp
                    val ratioPadBottom = 18.dp
                    // 260 − 12 − 18 leaves 230dp for the tick rows. Tick i sits at 12 + 230·i/4,
                    // which gives 12, 69.5, 127, 184.5 and 242dp.
                    val chartHeightDp = 260.dp - ratioPadTop - ratioPadBottom

                    // ── 比例尺使用「nice 舍入数」，保证所有刻度标签等距且美观 ──────
                    // 左轴（比例）和右轴（价格）各算一套比例尺，均按 5 等分生成 nice 数，使两轴刻度线对齐
                    // 数据范围上下各留 2% 余量，下限不低于 0
                    val ratioMin = minOf(
                        chartPoints.map { it.btcRatioValue }.minOrNull() ?: 0f,
                        chartPoints.map { it.ethRatioValue }.minOrNull() ?: 0f
                    )
                    // Min and max are taken over both series so both lines share one left axis.
                    // The ?: fallbacks are never reached because this branch only runs with
                    // points.
                    val ratioMax = maxOf(
                        chartPoints.map { it.btcRatioValue }.maxOrNull() ?: 1f,
                        chartPoints.map { it.ethRatioValue }.maxOrNull() ?: 1f
                    )
                    // The pad is 2% of the range, with the range floored at 0.01 so a flat series
                    // still gets room. For example, ratios 0.40..0.60 give a pad of 0.004, so the
                    // scale gets 0.396..0.604. The lower bound is clamped at 0 before the range
                    // goes to calculateNiceScale.
                    val ratioPad = (ratioMax - ratioMin).coerceAtLeast(0.01f) * 0.02f
                    val (ratioAxisMin, ratioAxisMax) = calculateNiceScale(
                        minValue = (ratioMin - ratioPad).coerceAtLeast(0f),
                        maxValue = ratioMax + ratioPad,
                        targetTicks = 5
                    )

                    // 再取价格的 nice 轴
                    val priceMin = chartPoints.map { it.priceValue }.minOrNull() ?: 0f
                    // Price gets its own min and max, so the right axis is scaled apart from the
                    // ratio axis.
                    val priceMax = chartPoints.map { it.priceValue }.maxOrNull() ?: 1f
                    // Here the range is floored at 1 instead of 0.01. For example, prices
                    // 60000..70000 give a pad of 200, so the scale gets 59800..70200 before nice
                    // rounding.
                    val pricePad = (priceMax - priceMin).coerceAtLeast(1f) * 0.02f
                    val (priceAxisMin, priceAxisMax) = calculateNiceScale(
                        minValue = (priceMin - pricePad).coerceAtLeast(0f),
                        maxValue = priceMax + pricePad,
                        targetTicks = 5
                    )

                    // 5 个等分刻度标签 —— 由 nice 轴均分，等距且美观
                    val ratioTicks = (0..4).map { i ->
                        ratioAxisMax - i * (ratioAxisMax - ratioAxisMin) / 4f
                    }
                    // Ticks run from top to bottom: i = 0 is the axis maximum and i = 4 the
                    // minimum. For example, a price axis of 50000..70000 gives 70000, 65000,
                    // 60000, 55000, 50000, and a ratio axis of 0.3..0.7 gives 0.7 down to 0.3.
                    val priceTicks = (0..4).map { i ->
                        priceAxisMax - i * (priceAxisMax - priceAxisMin) / 4f
                    }

                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.Top
                    ) {
                        // 左侧比例 Y 轴（每个标签绝对定位在等分刻度线处）
                        Box(modifier = Modifier.width(34.dp).fillMaxHeight()) {
                            // The left labels use the same yDp formula as the right axis, so the
                            // tick rows on both sides sit at the same heights.
                            ratioTicks.forEachIndexed { i, ratioTick ->
                                val yDp = ratioPadTop + chartHeightDp * i / 4
                                // format uses the default locale, so in some locales the decimal
                                // separator is a comma.
                                Text(
                                    text = "%.2f".format(ratioTick),
                                    fontSize = 9.sp,
                                    color = colors.text3,
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .then(Modifier.layout { measurable, constraints ->
                                            val placeable = measurable.measure(constraints)
                                            // The label is measured at its own size but placed
                                            // lower by the tick's y minus half its height, so its
                                            // vertical middle falls on the tick line. TopEnd keeps
                                            // it flush right against the plot.
                                            val baselineY = yDp.toPx()
                                            layout(placeable.width, placeable.height) {
                                                placeable.placeRelative(
                                                    0,
                                                    (baselineY - placeable.height / 2f).roundToInt()
                                                )
                                            }
                                        })
                                )
                            }
                        }

                        // 绘图区域
                        OIRatioDetailChart(
                            chartPoints = chartPoints,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            axisMin = ratioAxisMin,
                            axisMax = ratioAxisMax,
                            priceAxisMin = priceAxisMin,
                            priceAxisMax = priceAxisMax
                        )

                        // 右侧价格 Y 轴（与左轴等比例刻度线对齐）
                        Box(modifier = Modifier.width(42.dp).fillMaxHeight()) {
                            priceTicks.forEachIndexed { i, priceTick ->
                                val yDp = ratioPadTop + chartHeightDp * i / 4
                                // Values of 10000 or more are shown in units of 万 with one
                                // decimal, so 65000 becomes "$6.5万". Smaller values are truncated
                                // by toInt, so 9876.9 becomes "$9876".
                                val label = if (priceTick >= 10000f)
                                    "$" + "%.1f".format(priceTick / 10000f) + "万"
                                else
                                    "$" + priceTick.toInt()
                                Text(
                                    text = label,
                                    fontSize = 9.sp,
                                    color = colors.text3,
                                    maxLines = 1,
                                    modifier = Modifier
                                        .align(Alignment.TopStart)
                                        .then(Modifier.layout { measurable, constraints ->
                                            val placeable = measurable.measure(constraints)
                                            val baselineY = yDp.toPx()
                                            layout(placeable.width, placeable.height) {
                                                placeable.placeRelative(
                                                    0,
                                                    (baselineY - placeable.height / 2f).roundToInt()
                                                )
                                            }
                                        })
                                )
                            }
                        }
                    }
                }
            }

            // X 轴时间标签
            Spacer(Modifier.height(4.dp))
            // The start and end padding match the 34dp and 42dp axis columns, so the first and
            // last labels line up with the plot edges. SpaceBetween spreads the labels evenly,
            // whatever their timestamps are.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 34.dp, end = 42.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                if (chartPoints.isNotEmpty()) {
                    // With 200 points, step is 50 and the indices are 0, 50, 100, 150, 199. With 3
                    // points, step is 1, the list 0, 1, 2, 3, 2 becomes 0, 1, 2, 3 after distinct,
                    // and the bounds check below drops 3.
                    val step = maxOf(1, chartPoints.size / 4)
                    val labelIndices = listOf(0, step, step * 2, step * 3, chartPoints.size - 1).distinct()
                    // The formatter uses the device's default locale and time zone, and a new one
                    // is created on each recomposition.
                    val dateFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
                    labelIndices.forEach { i ->
                        if (i < chartPoints.size) {
                            Text(
                                text = dateFormat.format(Date(chartPoints[i].timestamp)),
                                fontSize = 10.sp,
                                color = colors.text3
                            )
                        }
                    }
                }
            }
        }
    }
}

/** 期权 vs 期货持仓对比柱状图（真实比例）*/
@Composable
private fun OIComparisonSection(cards: List<DashboardDetailCardDto>) {
    val colors = DalvovexColor.colors
    // 按 key 取比例、期权、期货卡片
    val ratioCard = cards.find { it.key == "ratio" }
    // find returns the first card with a matching key. A missing card leaves its text as "--" and
    // falls back to the default values below.
    val optionsCard = cards.find { it.key == "options_oi" }
    val futuresCard = cards.find { it.key == "futures_oi" }

    // 计算真实比例高度（各自除以对方数值，较大者为 1.0）
    val optionsValue = optionsCard?.value?.toDoubleOrNull() ?: 1.0
    // The number is parsed from value, while the label shows valueText. A missing or unparseable
    // value becomes 1.0, which is only used as the divisor for the other bar.
    val futuresValue = futuresCard?.value?.toDoubleOrNull() ?: 1.0
    // 柱体高度范围：0.15 ~ 1.0（保证最小可见）
    val optionsHeightFraction = optionsCard?.value?.toDoubleOrNull()?.let { (it / maxOf(futuresValue, 1.0)).toFloat().coerceIn(0.15f, 1.0f) } ?: 0.5f
    val futuresHeightFraction = futuresCard?.value?.toDoubleOrNull()?.let { (it / maxOf(optionsValue, 1.0)).toFloat().coerceIn(0.15f, 1.0f) } ?: 0.5f

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    ) {
        // ── 标题栏 ──────────────────────────────────────────────
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.up)
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.hardcoded_cn_2164),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = colors.text1
            )
        }
        Spacer(Modifier.height(12.dp))

        // ── 对比图表（有真实比例高度 + 中央比例徽章）─────────────
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(colors.surface1)
                .padding(16.dp)
        ) {
            // In this 180dp box the bars are aligned to the bottom edge, and the ratio badge is
            // centered over the box so it covers the gap between the bars.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
            ) {
                // 两个条形以底部对齐，水平居中排列，之间留间隔给中央徽章
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Options OI（左柱，青色，真实高度）
                    OIVerticalBar(
                        value = optionsCard?.valueText ?: "--",
                        label = stringResource(R.string.dashboard_res_fixed_1063),
                        barColor = Color(0xFF06B6D4),
                        barHeightFraction = optionsHeightFraction,
                        modifier = Modifier.width(84.dp)
                    )
                    // The 80dp gap sits between two 84dp bar columns, which leaves room for the
                    // centered badge.
                    Spacer(Modifier.width(80.dp)) // 留给中央比例徽章
                    // Futures OI（右柱，次要文字色，真实高度）
                    OIVerticalBar(
                        value = futuresCard?.valueText ?: "--",
                        label = stringResource(R.string.dashboard_res_fixed_1064),
                        barColor = colors.text3,
                        barHeightFraction = futuresHeightFraction,
                        modifier = Modifier.width(84.dp)
                    )
                }
                // 中央比例徽章（圆角边框 pill）
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clip(RoundedCornerShape(12.dp))
                        .background(colors.surface2)
                        .border(1.dp, Color(0xFF3A3A45), RoundedCornerShape(12.dp))
                        .padding(horizontal = 12.dp, vertical = 7.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = ratioCard?.valueText ?: "--",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFF06B6D4)
                        )
                        // The caption is a fixed literal, unlike the localized labels around it.
                        Text("OPT / FUT", fontSize = 9.sp, color = colors.text3)
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}

/** 垂直柱状图列 */
@Composable
private fun OIVerticalBar(
    value: String,
    label: String,
    barColor: Color,
    barHeightFraction: Float,
    modifier: Modifier = Modifier
) {
    val colors = DalvovexColor.colors
    // Arrangement.Bottom stacks the value, bar and legend from the bottom, so bars of different
    // heights keep a shared baseline.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(value, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, color = colors.text1)
        Spacer(Modifier.height(8.dp))
        // The bar height is 120dp times the fraction. With the 0.15..1.0 clamp applied by the
        // caller, this gives 18dp to 120dp.
        Box(
            modifier = Modifier
                .width(52.dp)
                .height(120.dp * barHeightFraction) // 真实比例高度（最大 120dp × fraction）
                .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                .background(barColor)
        )
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The small square repeats the bar color so the label reads as a legend for that bar.
            Box(modifier = Modifier.size(8.dp).clip(RoundedCornerShape(2.dp)).background(barColor))
            Spacer(Modifier.width(4.dp))
            Text(label, fontSize = 11.5.sp, color = colors.text3)
        }
    }
}
