/*
 * Shows a horizontally scrolling row of three chips for status, category and frequency, and opens
 * a single-select bottom sheet for whichever chip is tapped. The only local state is which sheet
 * is open. The filter values stay with the caller, who receives a copy of FilterState with one
 * field replaced through onFilterChange. Each chip's label comes from matching the current value
 * against its option list, and falls back to an "all" string resource when nothing matches.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.SelectOption
import com.dalvovex.wufang.core.designsystem.component.DalvoVexSingleSelectBottomSheet
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString

private val FilterRowPadding = 16.dp

/**
 * Dropdown filter row using bottom sheets.
 */
@Composable
fun DropdownFilterRow(
    filterState: FilterState,
    statusOptions: List<MarketStatusItem>,
    categoryOptions: List<MarketTagItem>,
    frequencyOptions: List<MarketFrequencyItem>,
    onFilterChange: (FilterState) -> Unit,
) {
    // Holds the open sheet, where null means none. A chip click sets it, which shows the matching
    // branch of the when block below, and each sheet's onDismiss sets it back to null.
    var selectedSheet by remember { mutableStateOf<FilterSheetType?>(null) }

    // Horizontal scrolling lets the three chips run past the screen width instead of wrapping or
    // shrinking.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = FilterRowPadding, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Status chip
        val statusLabel = statusOptions.find { it.value == filterState.status }?.label?.asString()
            ?: stringResource(R.string.prediction_all_statuses)
        // Status counts as active for any value other than "all", including an empty one.
        FilterChip(
            label = statusLabel,
            isActive = filterState.status != "all",
            onClick = { selectedSheet = FilterSheetType.STATUS },
        )
        // Category chip
        val categoryLabel = categoryOptions.find { it.value == filterState.category }?.label?.asString()
            ?: stringResource(R.string.prediction_all_categories)
        // Category counts as active only when it is neither "all" nor empty, so an empty category
        // keeps the muted inactive colors.
        FilterChip(
            label = categoryLabel,
            isActive = filterState.category != "all" && filterState.category.isNotEmpty(),
            onClick = { selectedSheet = FilterSheetType.CATEGORY },
        )
        // Frequency chip
        val frequencyLabel = frequencyOptions.find { it.value == filterState.frequency }?.label?.asString()
            ?: stringResource(R.string.prediction_all_frequencies)
        FilterChip(
            label = frequencyLabel,
            isActive = filterState.frequency != "all" && filterState.frequency.isNotEmpty(),
            onClick = { selectedSheet = FilterSheetType.FREQUENCY },
        )
    }

    // Render the appropriate bottom sheet
    when (selectedSheet) {
        // onSelect only reports a copy with the new status and never sets selectedSheet. Whether
        // the sheet closes after a pick therefore depends on DalvoVexSingleSelectBottomSheet
        // calling onDismiss. Each option key is the item's value, so the current choice is marked
        // when filterState.status equals one of those values.
        FilterSheetType.STATUS -> DalvoVexSingleSelectBottomSheet(
            title = stringResource(R.string.select_status),
            options = statusOptions.map { SelectOption(it.value, it.label.asString()) },
            selectedKey = filterState.status,
            onSelect = { key -> onFilterChange(filterState.copy(status = key)) },
            onDismiss = { selectedSheet = null },
            brandColor = DalvovexColor.colors.brand500,
        )
        FilterSheetType.CATEGORY -> DalvoVexSingleSelectBottomSheet(
            title = stringResource(R.string.select_category),
            options = categoryOptions.map { SelectOption(it.value, it.label.asString()) },
            selectedKey = filterState.category,
            onSelect = { key -> onFilterChange(filterState.copy(category = key)) },
            onDismiss = { selectedSheet = null },
            brandColor = DalvovexColor.colors.brand500,
        )
        FilterSheetType.FREQUENCY -> DalvoVexSingleSelectBottomSheet(
            title = stringResource(R.string.select_frequency),
            options = frequencyOptions.map { SelectOption(it.value, it.label.asString()) },
            selectedKey = filterState.frequency,
            onSelect = { key -> onFilterChange(filterState.copy(frequency = key)) },
            onDismiss = { selectedSheet = null },
            brandColor = DalvovexColor.colors.brand500,
        )
        // With no sheet chosen nothing extra is drawn. This branch also makes the when cover every
        // case of the nullable subject.
        null -> Unit
    }
}

@Composable
private fun FilterChip(
    label: String,
    isActive: Boolean,
    onClick: () -> Unit,
) {
    // An active chip uses the brand color at 8% alpha for its background and the full brand color
    // for its text. An inactive chip uses surface2 and text2.
    val bg = if (isActive) DalvovexColor.colors.brand500.copy(alpha = 0.08f) else DalvovexColor.colors.surface2
    val textColor = if (isActive) DalvovexColor.colors.brand500 else DalvovexColor.colors.text2
    val chipShape = RoundedCornerShape(6.dp)
    Row(
        modifier = Modifier
            .clip(chipShape)
            .background(bg)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, color = textColor, style = DalvovexTypography.mix12R)
        Spacer(Modifier.width(2.dp))
        // The arrow uses the same color as the label, so it changes together with the active
        // state.
        Text(text = "\u25be", color = textColor, style = DalvovexTypography.cn10R) // ▾ small arrow
    }
}
