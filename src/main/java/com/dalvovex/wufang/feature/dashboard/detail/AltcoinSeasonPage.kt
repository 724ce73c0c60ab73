/*
 * Renders the altcoin season detail screen as two lazy-list items inside DashboardDetailTemplate:
 * an arc gauge built from the overview cards and a trend chart built from the detail content. The
 * view model supplies the data through the template and exposes the selected range key as
 * lifecycle-aware state. Picking a tab calls updateRangeType, and the new rangeType comes back
 * into ChartSection to mark the selected tab and to drive the chart. When the response omits tabs,
 * zone lines or titles, local defaults fill them in so both sections still render.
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

@Composable
fun AltcoinSeasonPage(
    model: AltcoinSeasonViewModel = hiltViewModel(),
) {
    // Collected at page level and passed down, so the chart item receives the current range key on
    // every emission.
    val rangeType by model.rangeType.collectAsStateWithLifecycle()
    // Fixed item keys let the lazy list keep each section's identity across data updates.
    DashboardDetailTemplate(viewModel = model) { items ->
        item(key = "gauge") {
            SeasonGaugeSection(items.overview)
        }
        item(key = "chart") {
            ChartSection(
                content = items.content,
                rangeType = rangeType,
                onRangeSelect = model::updateRangeType,
            )
        }
    }
}

@Composable
private fun SeasonGaugeSection(data: DashboardOverviewUiData) {
    // The gauge reads only the card keyed season_index and ignores all other cards.
    val card = data.cards.find { it.key == "season_index" }
    // The value is converted with toInt and then clamped to 0..100, so 130 becomes 100 and -5
    // becomes 0. A missing card or a null value gives 50.
    val seasonValue = card?.value?.toInt()?.coerceIn(0, 100) ?: 50
    // The four default zones and the four default labels are index-aligned quarters of 0..100, so
    // edit them together.
    ArcGaugeSection(
        indexValue = seasonValue,
        zones = data.zones,
        defaultZones = listOf(
            Triple(0, 25, Color(0xFFF5A524)),
            Triple(25, 50, Color(0xFFFFAD14)),
            Triple(50, 75, Color(0xFF6FCF97)),
            Triple(75, 100, Color(0xFF00CE9B)),
        ),
        defaultLabels = listOf(
            stringResource(R.string.hardcoded_cn_3096),
            stringResource(R.string.hardcoded_cn_3097),
            stringResource(R.string.hardcoded_cn_3098),
            stringResource(R.string.hardcoded_cn_3099),
        ),
    )
}

@Composable
private fun ChartSection(
    content: DashboardDetailTrendDto?,
    rangeType: String,
    onRangeSelect: (String) -> Unit,
) {
    val colors = DalvovexColor.colors
    // The fallback tabs mirror rangeKeys in the same order. Null content gives these five tabs,
    // but non-null content with an empty tab list hides the selector entirely.
    val tabs = content?.tab ?: listOf(
        GrayscalePremiumTrendTabDto(key = "7d", name = "7D"),
        GrayscalePremiumTrendTabDto(key = "30d", name = "30D"),
        GrayscalePremiumTrendTabDto(key = "3m", name = "3M"),
        GrayscalePremiumTrendTabDto(key = "1y", name = "1Y"),
        GrayscalePremiumTrendTabDto(key = "all", name = "All"),
    )
    // These keys are the positional fallback for both resolving the selected index and producing
    // the key on selection.
    val rangeKeys = listOf("7d", "30d", "3m", "1y", "all")
    val selectedIndex = tabs.selectedRangeTabIndex(rangeKeys, rangeType)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
    ) {
        SectionTitle(
            title = stringResource(R.string.hardcoded_cn_3100),
        ) {
            if (tabs.isNotEmpty()) {
                // On selection the tab's own key is sent. If that tab is missing or its key is
                // null, the key at the same position in rangeKeys is used, and any index past 4
                // falls back to 1y. Tab labels fall back from name to key to an empty string.
                DashboardTimeSelector(
                    selectedPeriod = selectedIndex,
                    onPeriodSelected = { newIndex ->
                        val index = tabs.getOrNull(newIndex)
                        val key = index?.key ?: rangeKeys.getOrElse(newIndex) { "1y" }
                        onRangeSelect(key)
                    },
                    periods = tabs.map { it.name ?: it.key.orEmpty() },
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(colors.surface1)
                .padding(12.dp),
        ) {
            // The legend is static: its second swatch reuses the first default gauge zone color,
            // its third uses DashboardChartBlockColors.strongGreen, and none of it depends on
            // content.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(colors.brand500, RoundedCornerShape(2.dp)),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.dashboard_res_fixed_1060),
                        color = colors.text3,
                        style = DalvovexTypography.mix12R,
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(Color(0xFFF5A524), RoundedCornerShape(2.dp)),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.hardcoded_cn_2144),
                        color = colors.text3,
                        style = DalvovexTypography.mix12R,
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(DashboardChartBlockColors.strongGreen, RoundedCornerShape(2.dp)),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "山寨币季节 >75",
                        color = colors.text3,
                        style = DalvovexTypography.mix12R,
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))

            // Missing content yields an empty list. Rows are thinned by downsample(200) before any
            // column is read, so every series below has the sampled length.
            val lines = content?.list ?: emptyList()
            val sampled = lines.downsample(200)
            // Each row is positional: index 0 is the timestamp, 1 the season index and 3 the
            // price, while index 2 is not read. Missing or non-numeric cells become 0, which keeps
            // the three series aligned point by point.
            val timestamps = sampled.map { (it.getOrNull(0) as? Number)?.toLong() ?: 0L }
            val price = sampled.map { (it.getOrNull(3) as? Number)?.toDouble() ?: 0.0 }
            val seasonIndex = sampled.map { (it.getOrNull(1) as? Number)?.toDouble() ?: 0.0 }
            // Each threshold and title is looked up by key in content.lines and falls back on its
            // own. For example, lines holding only bubble_zone at 80 give thresholds 80 and 25,
            // with the undervalued label taken from resources.
            val bubbleZone = content?.lines?.find { it.key == "bubble_zone" }?.value ?: 75.0
            val undervaluedZone = content?.lines?.find { it.key == "undervalued_zone" }?.value ?: 25.0
            val bubbleZoneLabel = content?.lines?.find { it.key == "bubble_zone" }?.title ?: stringResource(R.string.hardcoded_cn_3101)
            val undervaluedZoneLabel = content?.lines?.find { it.key == "undervalued_zone" }?.title ?: stringResource(R.string.hardcoded_cn_3102)

            // The same rangeType that marks the selected tab is also handed to the chart.
            AltcoinSeasonVicoChart(
                modifier = Modifier.fillMaxWidth(),
                timestamps = timestamps,
                price = price,
                seasonIndex = seasonIndex,
                bubbleZone = bubbleZone,
                undervaluedZone = undervaluedZone,
                bubbleZoneLabel = bubbleZoneLabel,
                undervaluedZoneLabel = undervaluedZoneLabel,
                rangeType = rangeType,
            )
        }
    }
}
