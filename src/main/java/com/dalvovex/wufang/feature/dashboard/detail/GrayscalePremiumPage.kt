/*
 * Renders a dashboard detail page whose content is a chart section for a premium trend, with
 * symbol and time-range pickers. The page reads the selected symbol and range type from the view
 * model as lifecycle-aware state and passes them down together with the view model's update
 * methods. The section converts between range strings and selector tab indices and finds the
 * chosen symbol's position in the content's symbol list. It then downsamples the trend list and
 * draws it with three fixed series colors. Choices reach the view model only through the
 * callbacks, so the view model owns both selections.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetSelectionButton
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

@Composable
fun GrayscalePremiumPage(viewModel: GrayscalePremiumViewModel = hiltViewModel()) {
    val symbol by viewModel.symbol.collectAsStateWithLifecycle()
    val rangeType by viewModel.rangeType.collectAsStateWithLifecycle()
    DashboardDetailTemplate(viewModel) { data ->
        item(key = "chart") {
            ChartSection(
                content = data.content,
                symbol = symbol,
                rangeType = rangeType,
                onSymbolChanged = viewModel::updateSymbol,
                onRangeTypeChanged = viewModel::updateRangeType
            )
        }
    }
}

@Composable
private fun ChartSection(
    content: GrayscalePremiumUiContent,
    symbol: String,
    rangeType: String,
    onSymbolChanged: (String) -> Unit,
    onRangeTypeChanged: (String) -> Unit
) {
    val colors = DalvovexColor.colors
    val trendData = content.trendData
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    ) {
        SectionTitle(stringResource(R.string.hardcoded_cn_2156)) {
            // Unknown range types fall back to the "1y" tab
            val dashboardIndex = when (rangeType) {
                "7d" -> 0
                "30d" -> 1
                "3m" -> 2
                "1y" -> 3
                "all" -> 4
                else -> 3
            }
            // Tabs map one to one onto the five known range strings; for example, rangeType "3m"
            // selects tab 2, and tapping tab 0 sends "7d" back up.
            DashboardTimeSelector(
                dashboardIndex,
                {
                    // An index outside 0–4 sends "all". The two mappings are therefore inverses
                    // only for the five known strings and the indices 0–4.
                    val type = when (it) {
                        0 -> "7d"
                        1 -> "30d"
                        2 -> "3m"
                        3 -> "1y"
                        4 -> "all"
                        else -> "all"
                    }
                    onRangeTypeChanged(type)
                }
            )
        }
        Spacer(Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(colors.surface1)
                .padding(12.dp)
        ) {
            if (content.symbols.isNotEmpty()) {
                // The picker is hidden when there are no symbols. If the current symbol is not in
                // the list, indexOfFirst returns -1, which takeIf turns into null, so nothing is
                // marked as selected. getOrNull drops a selection outside the list instead of
                // throwing. A blank symbol is passed as "BTC" in the last argument.
                DalvoVexBottomSheetSelectionButton(
                    stringResource(R.string.hardcoded_cn_2150),
                    content.symbols.map { it.name },
                    content.symbols.indexOfFirst { it.key == symbol }.takeIf { it >= 0 },
                    { selected ->
                        content.symbols.getOrNull(selected)?.key?.let(onSymbolChanged)
                    },
                    symbol.ifBlank { "BTC" }
                )
            }
            Spacer(Modifier.height(16.dp))
            // The same three colors go to the legend and, in the same order, to the chart, so each
            // swatch matches its series.
            val premiumColor = Color(0xFF00E5FF)
            val coinbaseColor = Color(0xFF0066FF)
            val binanceColor = Color(0xFFB545FF)
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                LegendItem(premiumColor, stringResource(R.string.hardcoded_cn_3108))
                LegendItem(coinbaseColor, stringResource(R.string.hardcoded_cn_3109))
                LegendItem(binanceColor, stringResource(R.string.hardcoded_cn_3110))
            }
            Spacer(Modifier.height(12.dp))
            // Keyed on trendData, so the downsampling runs again only when the trend data changes,
            // not on every recomposition. A null list stays null after the copy.
            val chartData = remember(trendData) {
                trendData.copy(list = trendData.list?.downsample(200))
            }
            // rangeType is passed through to the chart alongside the downsampled data, and the
            // chart is drawn at a fixed height of 220 dp.
            GrayscalePremiumDetailChart(
                chartData,
                Modifier
                    .fillMaxWidth()
                    .height(220.dp),
                premiumColor,
                coinbaseColor,
                binanceColor,
                rangeType
            )
        }
    }
}
