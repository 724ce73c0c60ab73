/*
 * Builds the fear-and-greed detail screen, with a gauge for the current index above a trend chart.
 * FearGreedPage hands the view model to DashboardDetailTemplate, whose content lambda gets the
 * page data and adds two keyed items. The gauge reads the overview cards and the chart reads the
 * trend content. The chart's range comes from the view model's rangeType flow, and tab taps go
 * back through updateRangeType, so the selected range flows out of the view model and back into
 * it.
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto
import com.dalvovex.wufang.data.remote.dto.GrayscalePremiumTrendTabDto
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

@Composable
fun FearGreedPage(
    viewModel: FearGreedViewModel = hiltViewModel(),
) {
    // Collected with lifecycle awareness so that collection stops while the screen is not at least
    // started. The value is used both to highlight a tab and as the chart's range.
    val range by viewModel.rangeType.collectAsStateWithLifecycle()

    // The template owns loading the page data and only calls this lambda with the loaded pageData.
    DashboardDetailTemplate(
        viewModel = viewModel,
    ) { pageData ->

        item(key = "gauge") {
            GaugeSection(
                data = pageData.overview
            )
        }

        item(key = "chart") {
            ChartSection(
                chartData = pageData.content,
                currentRangeType = range,
                onRangeTypeChange = viewModel::updateRangeType,
            )
        }
    }
}

@Composable
private fun GaugeSection(data: DashboardOverviewUiData) {
    // If there is no card with this key, or its value is null, the gauge falls back to 50 on the
    // next line.
    val card = data.cards.find { it.key == "current_index" }
    // Clamped to the gauge scale, so a value of 130 draws as 100 and a value of -5 draws as 0.
    val value = card?.value?.toInt()?.coerceIn(0, 100) ?: 50
    // These are five equal bands of 20 covering 0 to 100. They are passed only as defaults next to
    // the server's data.zones, and are paired by position with zoneLabels.
    val zoneColors = listOf(
        Triple(0, 20, androidx.compose.ui.graphics.Color(0xFFFF3358)),
        Triple(20, 40, androidx.compose.ui.graphics.Color(0xFFFF9900)),
        Triple(40, 60, androidx.compose.ui.graphics.Color(0xFFE5C043)),
        Triple(60, 80, androidx.compose.ui.graphics.Color(0xFF86E255)),
        Triple(80, 100, androidx.compose.ui.graphics.Color(0xFF00CE9B))
    )
    val zoneLabels = listOf(
        stringResource(R.string.hardcoded_cn_3112),
        stringResource(R.string.hardcoded_cn_3113),
        stringResource(R.string.hardcoded_cn_3114),
        stringResource(R.string.hardcoded_cn_3115),
        stringResource(R.string.hardcoded_cn_3116)
    )
    ArcGaugeSection(
        indexValue = value,
        zones = data.zones,
        defaultZones = zoneColors,
        defaultLabels = zoneLabels
    )
}

@Composable
private fun ChartSection(
    chartData: DashboardDetailTrendDto?,
    currentRangeType: String,
    onRangeTypeChange: (String) -> Unit
) {
    val colors = DalvovexColor.colors
    // A null or empty tab list from the server is replaced by these five ranges, so the selector
    // always has tabs to show.
    val tabs = chartData?.tab?.takeIf { it.isNotEmpty() } ?: listOf(
        GrayscalePremiumTrendTabDto("7d", "7D"),
        GrayscalePremiumTrendTabDto("30d", "30D"),
        GrayscalePremiumTrendTabDto("3m", "3M"),
        GrayscalePremiumTrendTabDto("1y", "1Y"),
        GrayscalePremiumTrendTabDto("all", "All")
    )
    // This list is kept in the same order as the default tabs, so an index into the tabs lines up
    // with a range key here.
    val rangeKeys = listOf("7d", "30d", "3m", "1y", "all")
    val selectedIndex = tabs.selectedRangeTabIndex(rangeKeys, currentRangeType)
    // A threshold line is looked up by its key, so it only needs to be present and can appear in
    // any order. If it is missing, the bubble value falls back to 80 and the undervalued value
    // falls back to 20.
    val bubbleVal = chartData?.lines?.find { it.key == "bubble_zone" }?.value ?: 80.0
    val undervaluedThreshold = chartData?.lines?.find { it.key == "undervalued_zone" }?.value ?: 20.0
    val bubbleLabel = chartData?.lines?.find { it.key == "bubble_zone" }?.title ?: stringResource(R.string.hardcoded_cn_3118)
    val underLabel = chartData?.lines?.find { it.key == "undervalued_zone" }?.title ?: stringResource(R.string.hardcoded_cn_3119)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    ) {
        SectionTitle(title = stringResource(R.string.hardcoded_cn_3117), rightContent = {
            if (tabs.isNotEmpty()) {
                DashboardTimeSelector(
                    selectedPeriod = selectedIndex,
                    onPeriodSelected = { idx ->
                        val key = tabs.getOrNull(idx)?.key ?: rangeKeys.getOrNull(idx) ?: "1y"
                        onRangeTypeChange(key)
                    },
                    periods = tabs.map { it.name ?: "" },
                )
            }
        })
        Spacer(Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(colors.surface1)
                .padding(12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // This is the legend: two 12×2 dp swatches, each followed by its label. The first
                // swatch uses the theme's up color and the second uses a fixed color.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(12.dp, 2.dp)
                            .background(colors.up)
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.dashboard_res_fixed_1060),
                        color = colors.text2,
                        style = DalvovexTypography.mix12R
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(12.dp, 2.dp)
                            .background(androidx.compose.ui.graphics.Color(0xFFF5A524))
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.hardcoded_cn_2148),
                        color = colors.text2,
                        style = DalvovexTypography.mix12R
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            // Reduce the series to at most 200 points before charting
            val sampled = downsample(
                chartData?.list ?: emptyList(), 200,
            )
            // Each row is read by position: index 0 is the timestamp, index 3 the price and index
            // 1 the lthPrice series. A short row or a non-numeric cell becomes 0. For example, the
            // row [5, 52.1, x, 61] gives ts 5, lthPrice 52.1 and price 61.
            val tsF = sampled.map { (it.getOrNull(0) as? Number)?.toLong() ?: 0L }
            val priceF = sampled.map { (it.getOrNull(3) as? Number)?.toDouble() ?: 0.0 }
            val lthF = sampled.map { (it.getOrNull(1) as? Number)?.toDouble() ?: 0.0 }
            // All three lists come from the same sampled rows, so their lengths always match.
            FearGreedVicoChart(
                modifier = Modifier.fillMaxWidth(),
                ts = tsF,
                price = priceF,
                lthPrice = lthF,
                bubbleThreshold = bubbleVal,
                undervaluedThreshold = undervaluedThreshold,
                bubbleLabel = bubbleLabel,
                undervaluedLabel = underLabel,
                range = currentRangeType,
            )
        }
    }
}
