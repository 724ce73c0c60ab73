/*
 * Renders the funding-rate history detail screen as three keyed list items inside
 * DashboardDetailTemplate: a trend chart with range, symbol and margin-type controls, a
 * per-exchange rate list with center-split bars, and a row of summary stat cards. Display data
 * comes from the template's content object, while the current selections are read straight from
 * FundingRateHistoryViewModel. Every trend control calls updateTrendData with the full current
 * triple of symbol, margin type and range, changing only its own component. The exchange selector
 * calls updateExchangeRates instead. The exchange and stats items emit nothing when their lists
 * are empty.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetSelectionButton
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.OptionsOIRatioTabDto
import com.dalvovex.wufang.feature.dashboard.ChangeType

/**
 * The view model defaults to the Hilt-provided instance. That one instance is shared by every
 * section, so the selections the sections read and the update calls they make all go to the same
 * state holder.
 */
@Composable
fun FundingRateHistoryPage(
    model: FundingRateHistoryViewModel = hiltViewModel<FundingRateHistoryViewModel>()
) {
    // The template supplies the loaded data to the content lambda. The fixed keys "chart",
    // "exchange_rates" and "rate_stats" keep each item's identity stable when the data is
    // refreshed.
    DashboardDetailTemplate(
        viewModel = model,
        content = { data ->
            val prices = data.content
            
            // ===== 资金费率走势图表区域 =====
            item(key = "chart") {
                // The chart receives the whole model rather than callbacks, because it reads three
                // selected values and rebuilds the update call from them on every click.
                ChartSection(
                    content = prices,
                    model = model
                )
            }
            
            // ===== 各交易所资金费率列表 =====
            item(key = "exchange_rates") {
                // The item is still registered when the list is empty; it just emits no UI, so its
                // key remains in the list.
                if (prices.exchangeRates.isNotEmpty()) {
                    // The highlighted symbol comes from model.selectedCompareSymbol rather than
                    // the content. Picking a tab passes that tab's key to updateExchangeRates.
                    ExchangeRatesSection(
                        title = prices.exchangeRatesTitle,
                        interval = prices.exchangeRatesInterval,
                        rates = prices.exchangeRates,
                        symbolTabs = prices.exchangeRatesSymbolTabs,
                        selectedSymbol = model.selectedCompareSymbol,
                        onSymbolSelected = { symbol -> model.updateExchangeRates(symbol) }
                    )
                }
            }
            
            // ===== 资金费率统计数据 =====
            item(key = "rate_stats") {
                // As with the exchange list, an empty stats list leaves the keyed item present but
                // blank.
                if (prices.rateStats.isNotEmpty()) {
                    RateStatsSection(
                        title = prices.rateStatsTitle,
                        interval = prices.rateStatsInterval,
                        stats = prices.rateStats
                    )
                }
            }
        }
    )
}

@Composable
private fun ChartSection(
    content: FundingRateHistoryUiContent,
    model: FundingRateHistoryViewModel
) {
    // The theme colors are read once here and reused for the accent bar, the tab highlights and
    // the chart card background.
    val wc = DalvovexColor.colors
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp)) {
        // Title Row
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            Box(modifier = Modifier.width(3.dp).height(14.dp).clip(RoundedCornerShape(2.dp)).background(wc.up))
            Spacer(Modifier.width(8.dp))
            // weight(1f) on a single ellipsized line lets the title shrink first, so the range
            // tabs to its right keep their full size on narrow screens.
            Text(
                stringResource(R.string.dashboard_funding_rate_trend), modifier = Modifier.weight(1f),
                fontSize = 16.sp, fontWeight = FontWeight.Bold, color = wc.text1,
                overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
            )
            Spacer(Modifier.width(8.dp))

            // Range tabs
            Row(modifier = Modifier.clip(RoundedCornerShape(7.dp)).background(wc.surface2).padding(2.dp), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                // Each label is both the text shown and the range value sent to the model. The
                // comparison ignores case, so a stored range of "all" or "7d" still highlights
                // "All" or "7D".
                listOf("7D", "30D", "3M", "1Y", "All").forEach { tab ->
                    val isActive = tab.equals(model.selectedTrendRangeType, ignoreCase = true)
                    // remember runs once per loop position. Because this list is a fixed literal,
                    // each tab keeps its own interaction source across recompositions. Passing
                    // null as the indication below turns off the press ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    // A click keeps the current symbol and margin type and swaps in this range.
                    // Clicking the tab that is already active still calls updateTrendData.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(5.dp))
                            .background(if (isActive) wc.up else Color.Transparent)
                            .clickable(interactionSource, null) { model.updateTrendData(model.selectedTrendSymbol, model.selectedTrendMarginType, tab) }
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    ) { Text(tab, fontSize = 11.sp, color = if (isActive) Color(0xFF062012) else wc.text3, fontWeight = FontWeight.Medium) }
                }
            }
        }
        Spacer(Modifier.height(12.dp))

        // Symbol selector and margin type tabs
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // When there are no symbols the selector is left out, and the margin tabs become the
            // first element in the row.
            if (content.symbols.isNotEmpty()) {
                // If the selected symbol is not among the keys, indexOfFirst returns -1, which
                // becomes null. The button then shows the placeholder: the raw selected symbol, or
                // "BTC" when that value is blank. A picked index is looked up with getOrNull, so
                // an index with no symbol makes no call.
                DalvoVexBottomSheetSelectionButton(
                    leftText = stringResource(R.string.hardcoded_cn_2150),
                    options = content.symbols.map { it.name },
                    selectedIndex = content.symbols.indexOfFirst { it.key == model.selectedTrendSymbol }.takeIf { it >= 0 },
                    onOptionSelected = { index ->
                        content.symbols.getOrNull(index)?.key?.let { key ->
                            model.updateTrendData(key, model.selectedTrendMarginType, model.selectedTrendRangeType)
                        }
                    },
                    placeholder = model.selectedTrendSymbol.ifBlank { "BTC" }
                )
            }
            // Margin type tabs: USDT / 币本位
            Row(modifier = Modifier.clip(RoundedCornerShape(7.dp)).background(wc.surface2).padding(2.dp), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                // The first value of each pair ("usd" or "coin") is what the model receives and
                // compares against. The second value is only the visible label.
                listOf("usd" to "USDT", "coin" to stringResource(R.string.hardcoded_cn_3120)).forEach { (key, label) ->
                    val isActive = key.equals(model.selectedTrendMarginType, ignoreCase = true)
                    val interactionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(5.dp))
                            .background(if (isActive) wc.up else Color.Transparent)
                            .clickable(interactionSource, null) { model.updateTrendData(model.selectedTrendSymbol, key, model.selectedTrendRangeType) }
                            .padding(horizontal = 12.dp, vertical = 6.dp)
                    ) { Text(label, fontSize = 11.sp, color = if (isActive) Color(0xFF062012) else wc.text3, fontWeight = FontWeight.Medium) }
                }
            }
        }
        Spacer(Modifier.height(12.dp))

        // The legend and the chart share one rounded card, so the legend always sits directly
        // above the plot.
        Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(wc.surface1).padding(12.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The thin 8x2 swatch and the 6dp square give the two legend entries different
                    // shapes while both use the up color.
                    Box(modifier = Modifier.size(8.dp, 2.dp).background(wc.up))
                    Spacer(Modifier.width(4.dp))
                    Text(stringResource(R.string.dashboard_res_fixed_1060), fontSize = 10.sp, color = wc.text2)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.size(6.dp).clip(RoundedCornerShape(1.dp)).background(wc.up))
                    Spacer(Modifier.width(4.dp))
                    Text(stringResource(R.string.hardcoded_cn_2151), fontSize = 10.sp, color = wc.text2)
                }
            }
            Spacer(Modifier.height(8.dp))
            // downsample is called with 120 on the raw trend list. Keying remember on trendData
            // means this runs again only when that list changes, not when other state such as the
            // selected tab recomposes the card.
            val chartData = remember(content.trendData) { downsample(content.trendData, 120) }
            // The range type is passed along with the points, so the chart receives the same range
            // the tabs highlight.
            FundingRateDetailChart(
                chartData = chartData,
                rangeType = model.selectedTrendRangeType,
                modifier = Modifier.fillMaxWidth().height(200.dp)
            )
        }
    }
}

// =====================================================================
// 各交易所资金费率列表
// =====================================================================
@Composable
private fun ExchangeRatesSection(
    title: String,
    interval: String,
    rates: List<ExchangeFundingRate>,
    symbolTabs: List<OptionsOIRatioTabDto>,
    selectedSymbol: String,
    onSymbolSelected: (String) -> Unit
) {
    // Unlike the chart, this section gets only plain values and a callback, so it reads nothing
    // from the model directly.
    val wc = DalvovexColor.colors
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp)) {
        // Title Row
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            Box(modifier = Modifier.width(3.dp).height(14.dp).clip(RoundedCornerShape(2.dp)).background(wc.up))
            Spacer(Modifier.width(8.dp))
            Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = wc.text1)
            Spacer(Modifier.weight(1f))
            Text(interval, fontSize = 12.sp, color = wc.text3)
        }
        // The symbol selector and the spacing above it appear only when tabs exist. Tab names may
        // be null and are shown as empty strings.
        if (symbolTabs.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, modifier = Modifier.fillMaxWidth()) {
                // The callback fires only for an index that exists and a tab whose key is
                // non-null. The selected index and the "BTC" placeholder fallback follow the same
                // rules as the chart's symbol selector.
                DalvoVexBottomSheetSelectionButton(
                    leftText = stringResource(R.string.hardcoded_cn_2150),
                    options = symbolTabs.map { it.name.orEmpty() },
                    selectedIndex = symbolTabs.indexOfFirst { it.key == selectedSymbol }.takeIf { it >= 0 },
                    onOptionSelected = { index -> symbolTabs.getOrNull(index)?.key?.let(onSymbolSelected) },
                    placeholder = selectedSymbol.ifBlank { "BTC" }
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        // Card
        Column(
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(16.dp)).background(wc.surface1)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Rows
            rates.forEachIndexed { index, exchange ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Exchange logo/fallback
                    if (!exchange.logo.isNullOrBlank()) {
                        // A non-blank logo URL is loaded as an image, and the exchange name serves
                        // as its content description.
                        DalvoVexAsyncImage(
                            model = exchange.logo,
                            contentDescription = exchange.exchangeName,
                            modifier = Modifier.size(20.dp).clip(RoundedCornerShape(6.dp))
                        )
                    } else {
                        // Without a logo, a colored square showing the exchange's initial in white
                        // keeps the row layout the same as rows that have logos.
                        Box(
                            modifier = Modifier.size(20.dp).clip(RoundedCornerShape(6.dp)).background(exchange.iconBgColor),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(exchange.initial, fontSize = 10.sp, color = Color.White, fontWeight = FontWeight.Bold)
                        }
                    }
                    // The name and the rate value both have a fixed 72dp width, so the bar in
                    // between starts and ends at the same x position in every row.
                    Spacer(Modifier.width(8.dp))
                    // Name
                    Text(exchange.exchangeName, fontSize = 12.sp, color = wc.text2, modifier = Modifier.width(72.dp), maxLines = 1, softWrap = false, overflow = TextOverflow.Ellipsis)
                    Spacer(Modifier.width(6.dp))
                    // Bar (center-split: negative rates fill left toward center, positive fill right)
                    Box(modifier = Modifier.weight(1f).height(8.dp)) {
                        // Left half: negative rate fill, anchored at the center
                        Box(
                            modifier = Modifier.align(Alignment.CenterStart).fillMaxWidth(0.5f).fillMaxHeight(),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            // The fill is a fraction of the left half only, and CenterEnd
                            // alignment makes it grow leftward from the center line. For example,
                            // progress 0.5 covers a quarter of the whole bar, just left of center.
                            // A progress of zero draws nothing.
                            if (exchange.rateType == ChangeType.DOWN && exchange.progress > 0f) {
                                Box(
                                    modifier = Modifier.fillMaxWidth(exchange.progress).fillMaxHeight()
                                        .clip(RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
                                        .background(wc.down)
                                )
                            }
                        }
                        // Center marker line
                        Box(modifier = Modifier.align(Alignment.Center).width(1.dp).height(12.dp).background(wc.surface3))
                        // Right half: positive rate fill, anchored at the center
                        Box(
                            modifier = Modifier.align(Alignment.CenterEnd).fillMaxWidth(0.5f).fillMaxHeight(),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // This is the mirror of the negative side: the fill is anchored at the
                            // center and grows right. Because only a row with rateType UP draws
                            // here, a NEUTRAL row shows just the center marker.
                            if (exchange.rateType == ChangeType.UP && exchange.progress > 0f) {
                                Box(
                                    modifier = Modifier.fillMaxWidth(exchange.progress).fillMaxHeight()
                                        .clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
                                        .background(wc.up)
                                )
                            }
                        }
                    }
                    // The rate text's color follows the same type as the bar direction. NEUTRAL
                    // falls back to the muted text3 color.
                    Spacer(Modifier.width(8.dp))
                    // Rate value
                    val rateColor = when (exchange.rateType) {
                        ChangeType.UP -> wc.up
                        ChangeType.DOWN -> wc.down
                        ChangeType.NEUTRAL -> wc.text3
                    }
                    // End alignment within a fixed width lines up the rate values on their right
                    // edge across all rows.
                    Text(exchange.rate, fontSize = 12.sp, fontWeight = FontWeight.Bold, color = rateColor, textAlign = TextAlign.End, modifier = Modifier.width(72.dp))
                }
                // The extra gap goes only between rows, so the last row sits directly on the
                // card's bottom padding.
                if (index < rates.lastIndex) Spacer(Modifier.height(6.dp))
            }
        }
    }
}

// =====================================================================
// 资金费率统计数据
// =====================================================================
@Composable
private fun RateStatsSection(
    title: String,
    interval: String,
    stats: List<FundingRateStat>
) {
    // The header layout matches the exchange section: an accent bar, a bold title, and the
    // interval pushed to the right edge by a weighted spacer.
    val wc = DalvovexColor.colors
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp)) {
        // Title Row
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            Box(modifier = Modifier.width(3.dp).height(14.dp).clip(RoundedCornerShape(2.dp)).background(wc.up))
            Spacer(Modifier.width(8.dp))
            Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = wc.text1)
            Spacer(Modifier.weight(1f))
            Text(interval, fontSize = 12.sp, color = wc.text3)
        }
        Spacer(Modifier.height(12.dp))
        // Stats Row
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
            // Every stat card gets weight(1f), so all stats share the row width equally and none
            // wraps to a new line. Adding more stats makes each card narrower.
            stats.forEach { stat ->
                Column(
                    modifier = Modifier.weight(1f).clip(RoundedCornerShape(11.dp))
                        .background(wc.surface1)
                        .padding(horizontal = 14.dp, vertical = 14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Any type other than UP or DOWN falls back to text1, which differs from the
                    // exchange list's use of text3 for NEUTRAL.
                    val color = when (stat.valueType) {
                        ChangeType.UP -> wc.up
                        ChangeType.DOWN -> wc.down
                        else -> wc.text1
                    }
                    // The value is drawn large above its smaller muted label, and each card's
                    // content is centered horizontally.
                    Text(stat.value, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = color)
                    Spacer(Modifier.height(4.dp))
                    Text(stat.label, fontSize = 11.sp, color = wc.text3)
                }
            }
        }
    }
}
