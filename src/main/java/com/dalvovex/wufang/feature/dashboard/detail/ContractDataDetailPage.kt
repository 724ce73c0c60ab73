/*
 * Fills DashboardDetailTemplate with one lazy item per section, all read from data.content: a
 * symbol switch, then volume, per-exchange long/short, long/short history, funding-rate and
 * open-interest sections. Selection state lives in the view model; the page reads selectedSymbol
 * and selectedOIRangeType and sends taps to switchSymbol and switchOIRangeType. Each chart except
 * open interest sits in a ContractSection card with its axis labels below it.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * BTC / ETH contract data (card keys btc_contract, eth_contract): the symbol switch, volume trend,
 * long/short ratio by exchange and its history, the funding-rate history and the open-interest
 * trend with its own range.
 */
@Composable
fun ContractDataDetailPage(viewModel: ContractDataDetailViewModel) {
    val colors = DalvovexColor.colors
    // The lambda runs in the template's list scope; each item has a fixed, distinct key so the
    // sections keep their identity when the data changes.
    DashboardDetailTemplate(viewModel = viewModel) { data ->
        val content = data.content
        item(key = "contract_symbol") {
            Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The two symbols are fixed here; tapping the already selected one still calls
                // switchSymbol.
                listOf("BTC", "ETH").forEach { symbol ->
                    val selected = symbol == viewModel.selectedSymbol
                    Text(
                        text = symbol,
                        style = DalvovexTypography.mix12M,
                        color = if (selected) colors.text1 else colors.text3,
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(if (selected) colors.surface3 else colors.surface1)
                            .clickable { viewModel.switchSymbol(symbol) }
                            .padding(horizontal = 14.dp, vertical = 6.dp),
                    )
                }
            }
        }
        item(key = "contract_volume") {
            // The title is formatted with the current symbol; volume and price are drawn as two
            // lines of one chart, in the up and text3 colours.
            ContractSection(stringResource(R.string.contract_detail_volume_trend, content.symbol)) {
                ExchangeMultiLineDetailChart(
                    lines = listOf(
                        ExchangeOIMultiLine(content.symbol, colors.up, content.volumeData.map { it.volume }),
                        ExchangeOIMultiLine("price", colors.text3, content.volumeData.map { it.price }),
                    ),
                    modifier = Modifier.fillMaxWidth().height(180.dp),
                )
                ContractAxisLabels(content.volumeLabels)
            }
        }
        item(key = "contract_exchange_long_short") {
            ContractSection(stringResource(R.string.contract_detail_exchange_long_short)) {
                // One row per exchange, with the width split 30/50/20 between name, bar and ratio.
                content.exchangeLongShortData.forEach { row ->
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(row.exchangeName, style = DalvovexTypography.mix12R, color = colors.text2, modifier = Modifier.weight(0.3f))
                        // longPercent is a 0–100 value turned into a 0–1 fraction and clamped:
                        // 62.5 fills 0.625 of the bar, 130 fills all of it. The filled part uses
                        // the up colour and the track the down colour, so the bar reads as a
                        // long/short split.
                        LinearProgressIndicator(
                            progress = { (row.longPercent / 100f).coerceIn(0f, 1f) },
                            modifier = Modifier.weight(0.5f).height(6.dp).clip(RoundedCornerShape(3.dp)),
                            color = colors.up,
                            trackColor = colors.down,
                        )
                        // Two decimals in the default locale, e.g. 1.6667 shows as "1.67".
                        Text("%.2f".format(row.ratio), style = DalvovexTypography.mix12M, color = colors.text1, modifier = Modifier.weight(0.2f))
                    }
                }
            }
        }
        item(key = "contract_long_short_history") {
            ContractSection(stringResource(R.string.contract_detail_long_short_history)) {
                ExchangeMultiLineDetailChart(
                    lines = listOf(
                        ExchangeOIMultiLine("long", colors.up, content.longShortData.map { it.longPercent }),
                        ExchangeOIMultiLine("price", colors.text3, content.longShortData.map { it.price }),
                    ),
                    modifier = Modifier.fillMaxWidth().height(160.dp),
                )
                ContractAxisLabels(content.longShortLabels)
            }
        }
        item(key = "contract_funding_rate") {
            ContractSection(stringResource(R.string.contract_detail_funding_rate)) {
                // rangeType is passed as an empty string here.
                FundingRateDetailChart(chartData = content.fundingRateData, rangeType = "", modifier = Modifier.fillMaxWidth().height(180.dp))
                ContractAxisLabels(content.fundingRateLabels)
            }
        }
        item(key = "contract_oi") {
            // Open interest has its own range selector, and its left axis is formatted with
            // formatCompactValue.
            CommonOITrendSection(
                title = stringResource(R.string.contract_detail_open_interest),
                data = content.oiData,
                selectedRangeType = viewModel.selectedOIRangeType,
                onRangeTypeSelected = viewModel::switchOIRangeType,
                leftAxisFormatter = { value -> formatCompactValue(value.toDouble()) },
                tooltipTitle = stringResource(R.string.contract_detail_open_interest),
            )
        }
    }
}

@Composable
private fun ContractSection(title: String, content: @Composable () -> Unit) {
    // The 16dp side and bottom padding come before the clip and background, so they act as margin
    // between cards; the final 12dp is space inside the card.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(DalvovexColor.colors.surface1)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, style = DalvovexTypography.cn14M, color = DalvovexColor.colors.text1)
        content()
    }
}

@Composable
private fun ContractAxisLabels(labels: List<String>) {
    // SpaceBetween pins the first label to the left edge and the last to the right with the rest
    // spread evenly; a single label sits at the start.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        labels.forEach { Text(it, style = DalvovexTypography.mix11R, color = DalvovexColor.colors.text3) }
    }
}

/** 1234567 -> 1.23M. */
private fun formatCompactValue(value: Double): String {
    // The thresholds test the absolute value so negatives get a suffix too: -2500 gives "-2.50K"
    // and 5e9 gives "5.00B"; below 1000 the value keeps two decimals and no suffix, e.g. 512.5
    // gives "512.50".
    val abs = kotlin.math.abs(value)
    return when {
        abs >= 1e9 -> "%.2fB".format(value / 1e9)
        abs >= 1e6 -> "%.2fM".format(value / 1e6)
        abs >= 1e3 -> "%.2fK".format(value / 1e3)
        else -> "%.2f".format(value)
    }
}
