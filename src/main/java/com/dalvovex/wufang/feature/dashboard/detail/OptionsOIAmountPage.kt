/*
 * Renders the options open-interest detail screen. DashboardDetailTemplate gets the view model,
 * and its symbol tabs are wired to switchSymbol. A single chart item draws the loaded point list
 * through ChartSection, which sends range changes back to updateRangeTypeData.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.dalvovex.wufang.R

@Composable
fun OptionsOIAmountPage(
    model: OptionsOIAmountViewModel = hiltViewModel()
) {
    DashboardDetailTemplate<List<OIChartPoint>>(
        viewModel = model,
        selectedTab = model.selectedSymbol,
        onTabSelected = model::switchSymbol
    ) { contentData ->
        item("chart") {
            ChartSection(
                chartData = contentData.content,
                selectedRangeType = model.selectedRangeType,
                onRangeTypeSelected = model::updateRangeTypeData
            )
        }
    }
}

@Composable
private fun ChartSection(
    chartData: List<OIChartPoint>,
    selectedRangeType: String,
    onRangeTypeSelected: (String) -> Unit
) {
    // Because remember is keyed on chartData, downsample with a limit of 120 reruns only when a
    // new list arrives, not on each recomposition caused by other state.
    val sampledData = remember(chartData) { downsample(chartData, 120) }
    
    CommonOITrendSection(
        title = stringResource(R.string.hardcoded_cn_2162),
        data = sampledData,
        selectedRangeType = selectedRangeType,
        onRangeTypeSelected = onRangeTypeSelected,
        leftAxisFormatter = { toCompactOIAxisString(it, false) },
        tooltipTitle = stringResource(R.string.market_whale_position_quantity),
    )
}
