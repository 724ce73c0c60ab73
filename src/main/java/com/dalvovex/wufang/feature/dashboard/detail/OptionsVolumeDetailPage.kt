/*
 * Renders a dashboard detail page with one call/put distribution section, fed by the view model's
 * data through DashboardDetailTemplate. The view model holds the selected symbol, exchange and
 * time range. Each selector callback calls updateData with the one changed value plus the other
 * two current selections, so every change passes all three. The section shows a no-data box when
 * the item list is empty; otherwise it charts the items after passing them through downsample(60).
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetSelectionButton
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.OptionsOIRatioTabDto

@Composable
fun OptionsVolumeDetailPage(model: OptionsVolumeDetailViewModel = hiltViewModel()) {
    DashboardDetailTemplate(viewModel = model) { data ->
        val content = data.content
        // The fixed key gives the single section a stable identity in the template's item scope.
        item(key = "call_put_chart") {
            CallPutDistributionSection(
                items = content.items,
                exchangeTabs = content.exchangeTabs,
                selectedExchange = model.selectedExchange,
                onExchangeSelected = { model.updateData(model.selectedSymbol, it, model.selectedRangeType) },
                selectedSymbol = model.selectedSymbol,
                onSymbolSelected = { model.updateData(it, model.selectedExchange, model.selectedRangeType) },
                selectedRangeType = model.selectedRangeType,
                onRangeTypeSelected = { model.updateData(model.selectedSymbol, model.selectedExchange, it) },
            )
        }
    }
}

@Composable
private fun CallPutDistributionSection(
    items: List<ExpiryBarItem>,
    exchangeTabs: List<OptionsOIRatioTabDto>,
    selectedExchange: String,
    onExchangeSelected: (String) -> Unit,
    selectedSymbol: String,
    onSymbolSelected: (String) -> Unit,
    selectedRangeType: String,
    onRangeTypeSelected: (String) -> Unit,
) {
    val colors = DalvovexColor.colors
    val timeRanges  = listOf("7d", "30d", "3m", "1y", "all")
    val rangeLabels = listOf("7D", "30D", "3M", "1Y", "All")
    // The range is matched case-insensitively against timeRanges, and an unknown value falls back
    // to the first option: "30D" becomes "30d" at index 1, but "90d" gives -1, which is coerced to
    // 0, so 7D is highlighted.
    val rangeIndex  = timeRanges.indexOf(selectedRangeType.lowercase()).coerceAtLeast(0)

    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp)) {
        SectionTitle(title = stringResource(R.string.hardcoded_cn_2165)) {
            DashboardTimeSelector(
                selectedPeriod = rangeIndex,
                onPeriodSelected = { onRangeTypeSelected(timeRanges.getOrElse(it) { "all" }) },
                periods = rangeLabels,
            )
        }
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The symbol tabs are fixed to BTC and ETH rather than taken from the data's
            // exchangeTabs.
            DetailTabSelector(
                tabs = listOf(OptionsOIRatioTabDto(key = "BTC", name = "BTC"), OptionsOIRatioTabDto(key = "ETH", name = "ETH")),
                selectedTab = selectedSymbol,
                onTabSelected = onSymbolSelected,
            )
            DalvoVexBottomSheetSelectionButton(
                leftText = stringResource(R.string.hardcoded_cn_2161),
                options = exchangeTabs.map { it.name ?: it.key ?: "" },
                selectedIndex = exchangeTabs.indexOfFirst { it.key == selectedExchange }.takeIf { it >= 0 },
                onOptionSelected = { idx -> exchangeTabs.getOrNull(idx)?.key?.let(onExchangeSelected) },
                placeholder = selectedExchange.takeUnless { it.isBlank() } ?: "Deribit",
            )
        }
        Spacer(Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(colors.surface1)
                .padding(16.dp),
        ) {
            FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                LegendItem(color = colors.up, label = stringResource(R.string.dashboard_res_fixed_1065))
                // The second legend label is formatted with the selected symbol, so it follows the
                // BTC/ETH tab.
                LegendItem(color = colors.text3.copy(alpha = 0.6f), label = stringResource(R.string.dashboard_price_suffix, selectedSymbol))
            }
            Spacer(Modifier.height(12.dp))
            // With no items, a 160dp box with centred no-data text is shown instead of the 180dp
            // chart.
            if (items.isEmpty()) {
                Box(modifier = Modifier.fillMaxWidth().height(160.dp), contentAlignment = Alignment.Center) {
                    Text(text = stringResource(R.string.no_data), color = colors.text3, fontSize = 14.sp)
                }
            } else {
                CallPutBarDetailChart(items = items.downsample(60), modifier = Modifier.fillMaxWidth().height(180.dp))
            }
        }
    }
}
