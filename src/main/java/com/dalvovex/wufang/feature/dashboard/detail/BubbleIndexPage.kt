/*
 * Builds the bubble index detail screen from a view model's loaded trend data and its selected
 * range. BubbleIndexPage reads the range key from the view model and passes it into the template's
 * single chart item, together with the template's content and the view model's updateRangeType.
 * ChartSection turns tab taps back into range keys through that callback. It also pulls timestamp,
 * bubble and price columns out of the DTO's positional rows for the chart. Threshold lines and
 * their labels come from the DTO's lines by key, and each has a fixed fallback when it is missing.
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

@Composable
fun BubbleIndexPage(
    model: BubbleIndexViewModel = hiltViewModel(),
) {
    // The range key is collected as its own state, separate from the template's content state. It
    // drives both the selector highlight and the chart's rangeType.
    val selectedRangeType by model.rangeType.collectAsStateWithLifecycle()

    DashboardDetailTemplate(
        viewModel = model,
    ) { state ->
        item(key = "chart") {
            // Passing the method reference means a tab tap goes straight to the view model's
            // updateRangeType.
            ChartSection(
                state.content,
                selectedRangeType,
                model::updateRangeType,
            )
        }
    }
}

@Composable
private fun ChartSection(
    dto: DashboardDetailTrendDto?,
    selectedRangeType: String,
    onRangeTypeChanged: (String) -> Unit,
) {
    // The five defaults apply only when dto or its tab list is null; their keys match
    // rangeTypeList one for one. A non-null empty tab list does not fall back, and it hides the
    // selector at the check below.
    val tabs =
        dto?.tab
            ?: listOf(
                GrayscalePremiumTrendTabDto(key = "7d", name = "7D"),
                GrayscalePremiumTrendTabDto(key = "30d", name = "30D"),
                GrayscalePremiumTrendTabDto(key = "3m", name = "3M"),
                GrayscalePremiumTrendTabDto(key = "1y", name = "1Y"),
                GrayscalePremiumTrendTabDto(key = "all", name = "All"),
            )

    // This list serves two purposes: it is the lookup list for the selected index, and it is the
    // fallback source of keys when a tapped tab has no key of its own.
    val rangeTypeList =
        listOf(
            "7d",
            "30d",
            "3m",
            "1y",
            "all",
        )

    // The resulting index is handed to the selector as its selected period.
    val rangeIndex = tabs.selectedRangeTabIndex(rangeTypeList, selectedRangeType)

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
    ) {
        // Title + time selector
        SectionTitle(stringResource(R.string.hardcoded_cn_3103)) {
            // With no tabs the title row shows without any selector.
            if (tabs.isNotEmpty()) {
                // A tap resolves its key in order: the tab's own key, then rangeTypeList at the
                // same index, then "1y". For example, index 2 on a tab with a null key yields
                // "3m", and index 6 with no such tab yields "1y". Each tab's label is its name,
                // else its key, else an empty string.
                DashboardTimeSelector(
                    selectedPeriod = rangeIndex,
                    onPeriodSelected = { index ->
                        val key =
                            tabs.getOrNull(index)?.key
                                ?: (if (index in rangeTypeList.indices) rangeTypeList[index] else "1y")
                        onRangeTypeChanged(key)
                    },
                    periods = tabs.map { it.name ?: it.key.orEmpty() },
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Chart container
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(DalvovexColor.colors.surface1)
                    .padding(12.dp),
        ) {
            // Legend row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Each legend entry is a 12 by 2 dp bar with slightly rounded ends, followed by a
                // label. The two entries differ only in colour and string.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier =
                            Modifier
                                .width(12.dp)
                                .height(2.dp)
                                .background(
                                    Color(0xFF00CE9B),
                                    RoundedCornerShape(1.dp),
                                ),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.dashboard_res_fixed_1060),
                        color = DalvovexColor.colors.text3,
                        style = DalvovexTypography.mix12R,
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier =
                            Modifier
                                .width(12.dp)
                                .height(2.dp)
                                .background(
                                    Color(0xFFF5A524),
                                    RoundedCornerShape(1.dp),
                                ),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.hardcoded_cn_2145),
                        color = DalvovexColor.colors.text3,
                        style = DalvovexTypography.mix12R,
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // A null dto or list gives an empty row list. Rows are thinned by downsample with 200
            // as its argument before any column is read.
            val rawList = dto?.list.orEmpty()
            val sampled = rawList.downsample(200)
            // Rows are read by position: cell 0 is the timestamp, cell 1 the price and cell 3 the
            // bubble value; cell 2 is not read here. Missing or non-numeric cells become zero. For
            // example, a row [1000, 42.5, "x", 61] gives timestamp 1000, price 42.5 and bubble
            // 61.0.
            val timestamps = sampled.map { (it.getOrNull(0) as? Number)?.toLong() ?: 0L }
            val bubbleValues = sampled.map { (it.getOrNull(3) as? Number)?.toDouble() ?: 0.0 }
            val btcPrices = sampled.map { (it.getOrNull(1) as? Number)?.toDouble() ?: 0.0 }
            // Each threshold value defaults on its own: 80, 50 and 20 when its keyed line or that
            // line's value is absent.
            val bubbleLine = dto?.lines?.find { it.key == "bubble_zone" }?.value ?: 80.0
            val neutralLine = dto?.lines?.find { it.key == "neutral_zone" }?.value ?: 50.0
            val undervaluedLine = dto?.lines?.find { it.key == "undervalued_zone" }?.value ?: 20.0
            // Titles fall back separately from values, so a line with a value but a null title
            // still gets the string resource label.
            val bubbleLabel =
                dto
                    ?.lines
                    ?.find { it.key == "bubble_zone" }
                    ?.title ?: stringResource(R.string.hardcoded_cn_3104)
            val neutralLabel =
                dto
                    ?.lines
                    ?.find { it.key == "neutral_zone" }
                    ?.title ?: stringResource(R.string.hardcoded_cn_3105)
            val undervaluedLabel =
                dto
                    ?.lines
                    ?.find { it.key == "undervalued_zone" }
                    ?.title ?: stringResource(R.string.hardcoded_cn_3106)

            // The three lists are all mapped from the same sampled rows, so they are equal in
            // length and aligned index by index.
            BubbleIndexVicoChart(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(220.dp),
                points = timestamps,
                values = bubbleValues,
                priceValues = btcPrices,
                bubbleLine = bubbleLine,
                neutralLine = neutralLine,
                undervaluedLine = undervaluedLine,
                bubbleLabel = bubbleLabel,
                neutralLabel = neutralLabel,
                undervaluedLabel = undervaluedLabel,
                rangeType = selectedRangeType,
            )
        }
    }
}
