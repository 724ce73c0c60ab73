package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.bean.InfCategoryFilter
import com.dalvovex.wufang.data.remote.dto.ReportFilterOptionDto
import com.dalvovex.wufang.data.remote.dto.ReportTabDto
import com.dalvovex.wufang.feature.home.information.BackgroundTabRow
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetSelectionButton
import com.dalvovex.wufang.feature.home.information.ImageCapsuleTabRow
import com.dalvovex.wufang.feature.home.information.TabFontWeightMode
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color

// Sticky filter bar of the report page: the source, type, frequency and view
// selectors, plus the manage-subscriptions entry.
@Composable
private fun ReportStickyFilters(
    sourceFilters: List<InfCategoryFilter>,
    selectedSourceIndex: Int,
    onSourceSelected: (Int) -> Unit,
    typeFilters: List<ReportTabDto>,
    selectedTypeIndex: Int,
    onTypeSelected: (Int) -> Unit,
    frequencyFilters: List<ReportFilterOptionDto>,
    selectedFrequencyIndex: Int,
    onFrequencySelected: (Int) -> Unit,
    selectedViewIndex: Int,
    onViewSelected: (Int) -> Unit,
    onManageSubscriptionsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the colour also fills the padded area
    // around the filters.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(DalvovexColor.colors.bg1)
            .padding(horizontal = screenHorizontalPadding, vertical = 8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tab row takes weight(1f) so it fills what is left of the row, and the
            // subscriptions entry keeps its own width at the end. Labels are mapped in list order,
            // so the index passed to onSourceSelected is a position in sourceFilters.
            BackgroundTabRow(
                labels = sourceFilters.map(InfCategoryFilter::name),
                selectedIndex = safeSelectedIndex(sourceFilters, selectedSourceIndex),
                onTabSelected = onSourceSelected,
                modifier = Modifier
                    .weight(1f)
                    .height(30.dp),
                selectedTextColor = DalvovexColor.colors.tx4,
                unselectedTextColor = text2Color(),
                fontWeight = TabFontWeightMode.SelectedBold,
                indicatorColor = DalvovexColor.colors.brand500,
                indicatorCornerRadius = 6.dp,
                containerColor = DalvovexColor.colors.tb2,
                containerCornerRadius = 6.dp,
                tabSpacing = 8.dp,
                fontSize = 13.sp,
            )
            // The manage-subscriptions entry shows only while the highlighted source tab maps to
            // ReportSource.Subscribed. It uses the same safeSelectedIndex result as the tab row,
            // so it follows the tab that is actually drawn. If that index is out of range,
            // getOrNull yields null, the comparison is false and the entry stays hidden.
            if (sourceFilters.getOrNull(safeSelectedIndex(sourceFilters, selectedSourceIndex))?.asReportSource() == ReportSource.Subscribed) {
                // The 8dp start padding comes before clickable, so the gap is not tappable. The
                // 2dp horizontal padding comes after it, so it is part of the touch area. The
                // remembered interaction source survives recomposition, and indication = null
                // draws no ripple.
                Row(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .height(30.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onManageSubscriptionsClick,
                        )
                        .padding(horizontal = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The text next to the icon already labels the entry, so the icon has no
                    // description.
                    Icon(
                        painter = painterResource(R.drawable.ic_report_setting),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = text3Color(),
                    )
                    Text(
                        text = stringResource(R.string.report_manage_subscriptions),
                        modifier = Modifier.padding(start = 4.dp),
                        color = text3Color(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Labels keep typeFilters order, so the index given to onTypeSelected points into
            // typeFilters. The same holds for frequencyFilters below.
            DalvoVexBottomSheetSelectionButton(
                options = typeFilters.map(ReportTabDto::label),
                selectedIndex = safeSelectedIndex(typeFilters, selectedTypeIndex),
                placeholder = stringResource(R.string.report_all_categories),
                leftText = stringResource(R.string.report_type),
                onOptionSelected = onTypeSelected,
                modifier = Modifier.height(28.dp),
            )
            DalvoVexBottomSheetSelectionButton(
                options = frequencyFilters.map(ReportFilterOptionDto::label),
                selectedIndex = safeSelectedIndex(frequencyFilters, selectedFrequencyIndex),
                placeholder = stringResource(R.string.report_all_frequencies),
                leftText = stringResource(R.string.report_frequency),
                onOptionSelected = onFrequencySelected,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .height(28.dp),
            )
            // This takes all spare width, which pushes the view toggle to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // The image order gives selectedViewIndex its meaning: 0 is the list view and 1 is the
            // card view. Reordering these swaps what the view callback receives.
            ImageCapsuleTabRow(
                imageRes = listOf(
                    R.mipmap.ic_report_list,
                    R.mipmap.ic_report_card,
                ),
                selectedIndex = selectedViewIndex,
                onTabSelected = onViewSelected,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .width(64.dp)
                    .height(30.dp),
                backgroundColor = surface2Color(),
                cornerRadius = 7.dp,
                selectedBackgroundColor = cardColor(),
                selectedCornerRadius = 5.dp,
                borderColor = borderColor(),
                borderWidth = 1.dp,
                contentPadding = PaddingValues(2.dp),
            )
        }
    }
}
