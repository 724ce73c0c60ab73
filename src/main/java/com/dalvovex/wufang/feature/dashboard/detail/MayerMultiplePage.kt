/*
 * Renders a detail page that adds a single chart item to a shared dashboard detail template and
 * keeps its time range in the view model. The page collects the view model's rangeType and passes
 * it down with the loaded content. ChartSection builds range tabs from the DTO, or five built-in
 * ones when the DTO has none, and draws a three-entry legend. It then turns the DTO's positional
 * point lists into parallel time and value series for MayerMultipleVicoChart, with threshold
 * values and labels taken from the DTO's lines or from defaults. Picking a tab sends a key back
 * through updateRangeType, and the collected rangeType carries the new selection back into the
 * selector and the chart.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.DashboardDetailTrendDto
import com.dalvovex.wufang.data.remote.dto.GrayscalePremiumTrendTabDto

/** 梅耶倍数页面 */
@Composable
fun MayerMultiplePage(
    viewModel: MayerMultipleViewModel = hiltViewModel()
) {
    // Collected with the lifecycle, so a change in the view model recomposes the page and passes
    // the new value to both the tab selector and the chart.
    val rangeType by viewModel.rangeType.collectAsStateWithLifecycle()

    val colors = DalvovexColor.colors

    // The template hands in env, whose content feeds the chart, and the fixed key "chart" keeps
    // this item's identity stable across recompositions.
    DashboardDetailTemplate(viewModel = viewModel) { env ->

        item(key = "chart") {
            ChartSection(
                dto = env.content,
                rangeType = rangeType,
                onRangeTypeChanged = viewModel::updateRangeType
            )
        }
    }
}

@Composable
private fun ChartSection(
    dto: DashboardDetailTrendDto,
    rangeType: String,
    onRangeTypeChanged: (String) -> Unit
) {
    val colors = DalvovexColor.colors
    
    // takeIf turns an empty list into null, so a null tab list and an empty one both fall back to
    // the five built-in tabs, 7D through All.
    val tabs = dto.tab?.takeIf { it.isNotEmpty() } ?: listOf(
        GrayscalePremiumTrendTabDto("7d", "7D"),
        GrayscalePremiumTrendTabDto("30d", "30D"),
        GrayscalePremiumTrendTabDto("3m", "3M"),
        GrayscalePremiumTrendTabDto("1y", "1Y"),
        GrayscalePremiumTrendTabDto("all", "All")
    )
    // These keys follow the same order as the built-in tabs. They are used to find the selected
    // index and, by position, to supply a key when a tapped tab has none.
    val rangeKeys = listOf("7d", "30d", "3m", "1y", "all")
    val selectedIndex = tabs.selectedRangeTabIndex(rangeKeys, rangeType)
    
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    ) {
        SectionTitle(
            title = stringResource(R.string.hardcoded_cn_3121),
            rightContent = {
                if (tabs.isNotEmpty()) {
                    // Each label prefers name, then key, then an empty string, so a tab with
                    // neither still takes a slot and the selector's indices stay aligned with
                    // tabs.
                    DashboardTimeSelector(
                        periods = tabs.map { it.name ?: it.key ?: "" },
                        selectedPeriod = selectedIndex,
                        onPeriodSelected = { index ->
                            val selectedTab = tabs.getOrNull(index)
                            val tabKey = selectedTab?.key ?: rangeKeys.getOrElse(index) { "1y" }
                            onRangeTypeChanged(tabKey)
                        }
                    )
                }
            }
        )
        
        Spacer(modifier = Modifier.height(12.dp))
        
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(colors.surface1)
                .padding(12.dp)
        ) {
            // Each legend entry pairs a 12×2 dp bar in one of this file's colors with a label, and
            // the entries are spaced 16 dp apart.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.width(12.dp).height(2.dp).background(BtcColor, RoundedCornerShape(1.dp)))
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(stringResource(R.string.dashboard_res_fixed_1060), color = colors.text3, style = DalvovexTypography.mix12R)
                }
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.width(12.dp).height(2.dp).background(Ma200Color, RoundedCornerShape(1.dp)))
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(stringResource(R.string.hardcoded_cn_2157), color = colors.text3, style = DalvovexTypography.mix12R)
                }
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.width(12.dp).height(2.dp).background(MayerBarColor, RoundedCornerShape(1.dp)))
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(stringResource(R.string.hardcoded_cn_2158), color = colors.text3, style = DalvovexTypography.mix12R)
                }
            }
            
            Spacer(modifier = Modifier.height(12.dp))
            
            // A null list becomes empty, so every series below is empty too.
            val list = dto.list.orEmpty()
            // All four series are mapped from the same downsampled points, so they have equal
            // length and stay aligned by index.
            val displayPoints = list.downsample(200)
            // Each point is read by position: 0 is the time, 1 the price, 3 and 5 the two lines,
            // and indices 2 and 4 are not read. A missing or non-numeric entry becomes zero, so a
            // point [t, p] is kept with 0.0 for both lines.
            val xValues = displayPoints.map { point -> 
                (point.getOrNull(0) as? Number)?.toLong() ?: 0L 
            }
            val priceSeries = displayPoints.map { point -> 
                (point.getOrNull(1) as? Number)?.toDouble() ?: 0.0 
            }
            val line1Series = displayPoints.map { point -> 
                (point.getOrNull(3) as? Number)?.toDouble() ?: 0.0 
            }
            val line2Series = displayPoints.map { point -> 
                (point.getOrNull(5) as? Number)?.toDouble() ?: 0.0 
            }
            
            // When lines is null or has no entry with this key, the default applies: 2.4 here and
            // 0.8 for bottom.
            val overbought = dto.lines?.firstOrNull { it.key == "overbought" }?.value ?: 2.4
            val bottom = dto.lines?.firstOrNull { it.key == "bottom" }?.value ?: 0.8
            
            // Labels are resolved apart from values, so an entry with a value and a null title
            // keeps the server value but takes its label from the string resource.
            val overbookingLabel = dto.lines?.firstOrNull { it.key == "overbought" }?.title ?: stringResource(R.string.hardcoded_cn_3122)
            val undervaluedLabel = dto.lines?.firstOrNull { it.key == "bottom" }?.title ?: stringResource(R.string.hardcoded_cn_3123)
            
            // The chart has a fixed height of 220 dp and also receives rangeType along with the
            // series and thresholds.
            MayerMultipleVicoChart(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp),
                times = xValues,
                prices = priceSeries,
                ma200 = line1Series,
                mayerMultiple = line2Series,
                overbought = overbought,
                bottom = bottom,
                overbookingLabel = overbookingLabel,
                undervaluedLabel = undervaluedLabel,
                rangeType = rangeType
            )
        }
    }
}

/**
 * Within this file these colors are used only by the legend bars.
 */
private val BtcColor = Color(0xFFF5A524)
private val Ma200Color = Color(0xFF00B0FF)
private val MayerBarColor = Color(0xFF00E676)
