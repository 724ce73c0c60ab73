/*
 * Builds the volume-history detail screen from one ViewModel: a trend chart, a monthly
 * bar-and-line chart and an exchange share list. VolumeHistoryPage passes the model to
 * DashboardDetailTemplate and uses the content it gets back to register up to three keyed list
 * items. The share item is registered only when its list has entries. Each section reads its own
 * selected symbol and exchange from the model. Its pickers send the newly picked key, together
 * with that section's other current selections, to updateTrendData, updateMonthlyData or
 * updateExchangeShareData.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetSelectionButton
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import java.util.Locale

// 交易量历史详情页：趋势、月度交易量与交易所占比。
@Composable
fun VolumeHistoryPage(model: VolumeHistoryViewModel = hiltViewModel()) {
    // The trailing lambda receives the loaded data and registers rows through item with literal
    // keys, so each section keeps the same key from one recomposition to the next.
    DashboardDetailTemplate(
        viewModel = model,
    ) { data ->
        val content = data.content
        item(key = "trend") {
            val trendData = content.trendData
            val trendUnit = content.trendValueUnit
            // remember keyed on trendData reruns downsample (with 120 as the target) only when
            // trendData changes by equals; otherwise the chart gets the cached result.
            val trendHeaderLines = remember(trendData) { downsample(trendData, 120) }
            // These selections are read during composition, so the callbacks below capture the
            // values from the last composition, not values read at click time.
            val trendSymbolValue = model.selectedTrendSymbol
            val trendExchangeValue = model.selectedTrendExchange
            // Changing the range keeps the trend's current symbol and exchange and sends only the
            // new range to updateTrendData.
            CommonOITrendSection(
                title = stringResource(R.string.hardcoded_cn_3133),
                data = trendHeaderLines,
                selectedRangeType = model.selectedRangeType,
                onRangeTypeSelected = { range -> model.updateTrendData(trendSymbolValue, trendExchangeValue, range) },
                leftAxisFormatter = { v ->
                    if (v >= 100_000_000f) {
                        // At 100,000,000 and above, the value is shown in 亿 with at most two
                        // decimals. For example, 250,000,000 gives 2.5, formatted as "2.50",
                        // trimmed to "2.5", and shown as "2.5亿".
                        val b = v / 100_000_000f
                        // The first regex strips trailing zeros and the second strips a dot left
                        // bare. For 300,000,000, "3.00" becomes "3." and then "3". For
                        // 1,000,000,000, "10.00" becomes "10." and then "10", because only the
                        // trailing run of zeros matches.
                        val s = String.format(Locale.US, "%.2f", b).replace(Regex("0+$"), "").replace(Regex("\\.$"), "")
                        "${s}亿"
                    } else if (v >= 10_000f) {
                        // From 10,000 up to 100,000,000 the value is shown in 万. For example,
                        // 12,345 becomes "1.23万" and 50,000 becomes "5万".
                        val w = v / 10_000f
                        val s = String.format(Locale.US, "%.2f", w).replace(Regex("0+$"), "").replace(Regex("\\.$"), "")
                        "${s}万"
                    } else {
                        // Below 10,000, and for any negative value, no unit is added. Whole
                        // numbers print as integers (42.0 gives "42"); others keep two decimals
                        // (3.5 gives "3.50").
                        val i = v.toInt()
                        if (v == i.toFloat()) i.toString() else String.format(Locale.US, "%.2f", v)
                    }
                },
                tooltipTitle = trendUnit,
            ) {
                // 趋势图表的交易对/交易所选择器
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // 交易对选择器
                    if (content.symbols.isNotEmpty()) {
                        // A null name shows as an empty option. selectedIndex is null when the
                        // current key matches no symbol. A blank selection shows "BTC" as the
                        // placeholder. A pick whose key is null is ignored; otherwise the trend
                        // keeps its current exchange and range.
                        DalvoVexBottomSheetSelectionButton(
                            leftText = stringResource(R.string.hardcoded_cn_2150),
                            options = content.symbols.map { it.name ?: "" },
                            selectedIndex = content.symbols.indexOfFirst { it.key == trendSymbolValue }.takeIf { it >= 0 },
                            onOptionSelected = { i ->
                                content.symbols.getOrNull(i)?.key?.let { key ->
                                    model.updateTrendData(key, trendExchangeValue, model.selectedRangeType)
                                }
                            },
                            placeholder = trendSymbolValue.ifBlank { null } ?: "BTC",
                        )
                    }
                    // 交易所选择器
                    val exchanges = content.exchangeTabs
                    // exchangeTabs may be null, so the null check must come before isNotEmpty.
                    // When it is null or empty, no exchange picker is shown.
                    if (exchanges != null && exchanges.isNotEmpty()) {
                        // Each option label falls back from name to key to an empty string. A
                        // blank selection shows the placeholder from the string resource.
                        DalvoVexBottomSheetSelectionButton(
                            leftText = stringResource(R.string.hardcoded_cn_2161),
                            options = exchanges.map { it.name ?: it.key ?: "" },
                            selectedIndex = exchanges.indexOfFirst { it.key == trendExchangeValue }.takeIf { it >= 0 },
                            onOptionSelected = { i ->
                                exchanges.getOrNull(i)?.key?.let { key ->
                                    model.updateTrendData(trendSymbolValue, key, model.selectedRangeType)
                                }
                            },
                            placeholder = trendExchangeValue.ifBlank { null } ?: stringResource(R.string.hardcoded_cn_3034),
                        )
                    }
                }
            }
        }
        // The monthly section is always registered, even when monthlyVolumes is empty.
        item(key = "monthly") {
            MonthlyVolumeSection(content = content, model = model)
        }
        // Leaving the item out when the list is empty removes the whole section, title included,
        // from the list.
        if (content.exchangeShareList.isNotEmpty()) {
            item(key = "exchangeShare") {
                ExchangeShareSection(content = content, model = model)
            }
        }
    }
}

/**
 * Draws the share section: a title, a symbol picker, a header with the date label, and one row per
 * exchange with a colored dot, a proportional bar and its value and percentage.
 */
@Composable
private fun ExchangeShareSection(
    content: VolumeHistoryUiContent,
    model: VolumeHistoryViewModel,
) {
    val colors = DalvovexColor.colors
    val selectedShareSymbol = model.selectedShareSymbol
    val shareList = content.exchangeShareList
    val dateLabel = content.exchangeShareLabel
    // This repeats the caller's check, so the section also renders nothing if it is called with an
    // empty list.
    if (shareList.isEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题栏
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A thin rounded accent bar in colors.up marks the section title; the monthly section
            // uses the same bar.
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.up)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.hardcoded_cn_2167),
                color = colors.text1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Only the symbol can be changed here. The share list compares exchanges, so
        // updateExchangeShareData takes just the symbol key.
        if (content.symbols.isNotEmpty()) {
            DalvoVexBottomSheetSelectionButton(
                leftText = stringResource(R.string.hardcoded_cn_2150),
                options = content.symbols.map { it.name ?: "" },
                selectedIndex = content.symbols.indexOfFirst { it.key == selectedShareSymbol }.takeIf { it >= 0 },
                onOptionSelected = { i ->
                    content.symbols.getOrNull(i)?.key?.let { key ->
                        model.updateExchangeShareData(key)
                    }
                },
                placeholder = selectedShareSymbol.ifBlank { null } ?: "BTC",
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        // 表头
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The left header labels the exchange column and the right shows exchangeShareLabel as
            // given, with no fallback when it is empty.
            Text(text = stringResource(R.string.hardcoded_cn_2161), color = colors.text3, fontSize = 12.sp)
            Text(
                text = dateLabel,
                color = colors.text3,
                fontSize = 12.sp,
            )
        }

        // 交易所列表
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(colors.surface1)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows keep the order of exchangeShareList; nothing here sorts them.
            shareList.forEach { item ->
                val exchange = item.exchange ?: ""
                // percent is on a 0–100 scale and becomes a 0–1 fraction for the bar. For example,
                // 37.5 gives 0.375, and a null percent gives 0.
                val ratio = (item.percent ?: 0.0).toFloat() / 100f
                // The color is matched on the lowercased name, so case differences still match.
                // binance and bybit share one color, and any other or empty name gets the last,
                // default color.
                val dotColor = when (exchange.lowercase()) {
                    "binance" -> Color(0xFFF5A524)
                    "bybit" -> Color(0xFFF5A524)
                    "okx" -> Color(0xFF8F98A8)
                    "bitget" -> Color(0xFF00B4D8)
                    "gate" -> Color(0xFF9D4EDD)
                    else -> Color(0xFF4A4E58)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The fixed 80dp name column, with the name cut to one ellipsized line, keeps
                    // every bar starting at the same x position.
                    Row(
                        modifier = Modifier.width(80.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Box(modifier = Modifier
                            .size(8.dp)
                            .background(dotColor, RoundedCornerShape(2.dp)))
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = exchange,
                            color = colors.text1,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // weight(1f) gives the track whatever width is left after the 80dp name
                    // column, the 16dp spacer and the 90dp value column.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(6.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(colors.surface2),
                    ) {
                        // Clamping keeps the fill within the track. For example, a percent of 120
                        // gives 1.2 and is drawn as 1.0, and a negative percent draws an empty
                        // bar.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(fraction = ratio.coerceIn(0f, 1f))
                                .height(6.dp)
                                .clip(RoundedCornerShape(3.dp))
                                .background(dotColor),
                        )
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                    Row(
                        modifier = Modifier.width(90.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = item.text ?: "",
                            color = colors.text1,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        // percentText is used when it is non-empty. Otherwise the raw number gets
                        // a "%" suffix, so 12.5 shows as "12.5%" and null as "0.0%".
                        Text(
                            text = item.percentText?.takeIf { it.isNotEmpty() } ?: "${item.percent ?: 0.0}%",
                            color = colors.text3,
                            fontSize = 11.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the monthly section: a title with a unit label, symbol and exchange pickers, a legend, a
 * combined bar and line chart, and one x-axis label per month.
 */
@Composable
private fun MonthlyVolumeSection(
    content: VolumeHistoryUiContent,
    model: VolumeHistoryViewModel,
) {
    val colors = DalvovexColor.colors
    val selectedMonthlySymbol = model.selectedMonthlySymbol
    val selectedMonthlyExchange = model.selectedMonthlyExchange
    val monthlyVolumes = content.monthlyVolumes
    val historyTitle = content.monthlyHistoryTitle
    val unitLabel = content.monthlyLabel
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.up)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // 标题为空时回落到默认文案。
            Text(
                text = historyTitle.ifEmpty { stringResource(R.string.hardcoded_cn_3134) },
                color = colors.text1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            // The weighted spacer takes the free width and pushes the unit label to the right edge
            // of the title row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = unitLabel,
                color = colors.text3,
                fontSize = 12.sp,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // 筛选器 (Row of Buttons)
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 交易对选择器
            if (content.symbols.isNotEmpty()) {
                // A pick keeps the current monthly exchange. This section has no range, so
                // updateMonthlyData takes only the symbol and exchange.
                DalvoVexBottomSheetSelectionButton(
                    leftText = stringResource(R.string.hardcoded_cn_2150),
                    options = content.symbols.map { it.name ?: "" },
                    selectedIndex = content.symbols.indexOfFirst { it.key == selectedMonthlySymbol }.takeIf { it >= 0 },
                    onOptionSelected = { i ->
                        content.symbols.getOrNull(i)?.key?.let { key ->
                            model.updateMonthlyData(key, selectedMonthlyExchange)
                        }
                    },
                    placeholder = selectedMonthlySymbol.ifBlank { null } ?: "BTC",
                )
            }
            // 交易所选择器
            val exchanges = content.exchangeTabs
            // This behaves like the trend exchange picker, but it reads and writes the monthly
            // selection.
            if (exchanges != null && exchanges.isNotEmpty()) {
                DalvoVexBottomSheetSelectionButton(
                    leftText = stringResource(R.string.hardcoded_cn_2161),
                    options = exchanges.map { it.name ?: it.key ?: "" },
                    selectedIndex = exchanges.indexOfFirst { it.key == selectedMonthlyExchange }.takeIf { it >= 0 },
                    onOptionSelected = { i ->
                        exchanges.getOrNull(i)?.key?.let { key ->
                            model.updateMonthlyData(selectedMonthlySymbol, key)
                        }
                    },
                    placeholder = selectedMonthlyExchange.ifBlank { null } ?: stringResource(R.string.hardcoded_cn_3034),
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(colors.surface1)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The legend pairs a square swatch for the bars with a short line for the cumulative
            // series. Both use colors.up, matching the chart colors below.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Box(modifier = Modifier
                        .size(8.dp)
                        .background(colors.up, RoundedCornerShape(2.dp)))
                    Spacer(modifier = Modifier.width(6.dp))
                    // The backslash before the dollar sign makes it a literal character rather
                    // than the start of a string template.
                    Text(text = "月成交额(\$T)", color = colors.text2, fontSize = 10.sp)
                }
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Box(modifier = Modifier
                        .size(width = 10.dp, height = 2.dp)
                        .background(colors.up, RoundedCornerShape(1.dp)))
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(text = stringResource(R.string.hardcoded_cn_2168), color = colors.text2, fontSize = 10.sp)
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Chart Area
            val barData = monthlyVolumes.map { it.monthlyValue }
            // Bars, line and x-axis labels all come from monthlyVolumes in the same order, so
            // index i in each describes the same entry.
            val lineData = monthlyVolumes.map { it.cumulativeValue }

            // The chart has a fixed height of 120dp; its width fills the card inside the 16dp
            // padding.
            MonthlyBarDetailChart(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                barData = barData,
                lineData = lineData,
                barColor = colors.up,
                lineColor = colors.up
            )

            Spacer(modifier = Modifier.height(14.dp))

            // X-Axis Labels
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Each label takes an equal weighted share of the row, one per monthly entry, so
                // more entries give each label a narrower slot.
                monthlyVolumes.forEach { point ->
                    Text(
                        text = point.label,
                        color = colors.text3,
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}
