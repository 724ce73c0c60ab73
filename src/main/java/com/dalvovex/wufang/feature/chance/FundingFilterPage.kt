/*
 * Draws a funding filter sheet as a stateless form over FundingFilterState. Every edit copies the
 * state with one field changed and passes the copy to onUpdateFilter, so the caller owns the draft
 * and must pass the new state back before the edit shows. Pick rows only report which
 * FilterSubDialog to open, and range rows take typed values. The funding date row opens
 * DatePickerSheet through the local pickingDateStart state, and each chip group selects one enum
 * entry. Reset, confirm and dismiss go to the caller without changing the state here.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.feature.component.DatePickerSheet

/**
 * Funding-round filter sheet: label, ecosystem, investor, round and region open their own search
 * sheet; amount and valuation ranges are typed, the date range is picked (DatePickerSheet); token,
 * operating and update status are chips. Reset clears the draft, confirm applies it.
 */
@Composable
fun FundingFilterPage(
    filterState: FundingFilterState,
    onUpdateFilter: (FundingFilterState) -> Unit,
    onReset: () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onOpenSubDialog: (FilterSubDialog) -> Unit,
) {
    val colors = DalvovexColor.colors
    // Which end of the date range the date picker is open for (true: the start), or null.
    var pickingDateStart by remember { mutableStateOf<Boolean?>(null) }
    Column(Modifier.fillMaxWidth().background(colors.bg1)) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.funding_filter), style = DalvovexTypography.cn16M, color = colors.text1, modifier = Modifier.weight(1f))
            Text("✕", style = DalvovexTypography.mix16R, color = colors.text2, modifier = Modifier.clickable(onClick = onDismiss).padding(4.dp))
        }
        // weight(1f, fill = false) lets the body shrink to its content but never take more than
        // the space left after the header and the buttons, so with many rows the buttons stay on
        // screen and the body scrolls.
        Column(
            Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            FilterPickRow(stringResource(R.string.filter_label), filterState.label) { onOpenSubDialog(FilterSubDialog.LABEL) }
            // Each range callback copies the filterState read in this composition with one bound
            // changed; the text is kept as typed, with no parsing or min-max check here.
            FilterRangeRow(stringResource(R.string.funding_filter_amount), filterState.amountMin, filterState.amountMax,
                { onUpdateFilter(filterState.copy(amountMin = it)) }, { onUpdateFilter(filterState.copy(amountMax = it)) })
            // With onPick set, both date ends show as tappable text, and a tap sets
            // pickingDateStart to true for the start or to false for the end.
            FilterRangeRow(stringResource(R.string.funding_filter_date), filterState.fundingDateStart, filterState.fundingDateEnd,
                { onUpdateFilter(filterState.copy(fundingDateStart = it)) }, { onUpdateFilter(filterState.copy(fundingDateEnd = it)) },
                onPick = { pickingDateStart = it })
            FilterPickRow(stringResource(R.string.filter_ecosystem), filterState.ecosystem) { onOpenSubDialog(FilterSubDialog.ECOSYSTEM) }
            FilterPickRow(stringResource(R.string.filter_investor), filterState.investor) { onOpenSubDialog(FilterSubDialog.INVESTOR) }
            FilterPickRow(stringResource(R.string.filter_round), filterState.round) { onOpenSubDialog(FilterSubDialog.ROUND) }
            FilterRangeRow(stringResource(R.string.funding_filter_valuation), filterState.valuationMin, filterState.valuationMax,
                { onUpdateFilter(filterState.copy(valuationMin = it)) }, { onUpdateFilter(filterState.copy(valuationMax = it)) })
            FilterPickRow(stringResource(R.string.filter_region), filterState.region) { onOpenSubDialog(FilterSubDialog.REGION) }
            // Chip options come from each enum's entries in declaration order, and their labels
            // are resolved from UiText during composition.
            FilterChips(stringResource(R.string.funding_filter_prefix_token_status), TokenStatusFilter.entries, filterState.tokenStatus, { it.label.asString() }) {
                onUpdateFilter(filterState.copy(tokenStatus = it))
            }
            FilterChips(stringResource(R.string.funding_filter_prefix_operating_status), OperatingStatusFilter.entries, filterState.operatingStatus, { it.label.asString() }) {
                onUpdateFilter(filterState.copy(operatingStatus = it))
            }
            FilterChips(stringResource(R.string.funding_filter_prefix_category), RecentUpdateFilter.entries, filterState.recentUpdate, { it.label.asString() }) {
                onUpdateFilter(filterState.copy(recentUpdate = it))
            }
        }
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            FilterButton(stringResource(R.string.funding_filter_reset), primary = false, modifier = Modifier.weight(1f), onClick = onReset)
            FilterButton(stringResource(R.string.funding_filter_confirm), primary = true, modifier = Modifier.weight(1f), onClick = onConfirm)
        }
    }
    // The picker shows while pickingDateStart is non-null, and the captured start flag chooses
    // both the initial date and the field to write. Confirm closes the sheet before writing the
    // date, and dismiss only closes it, leaving the state unchanged.
    pickingDateStart?.let { start ->
        DatePickerSheet(
            title = stringResource(R.string.funding_filter_date),
            initialDate = if (start) filterState.fundingDateStart else filterState.fundingDateEnd,
            onDismiss = { pickingDateStart = null },
            onConfirm = { date ->
                pickingDateStart = null
                onUpdateFilter(if (start) filterState.copy(fundingDateStart = date) else filterState.copy(fundingDateEnd = date))
            },
        )
    }
}

/**
 * A null selection reads as the unlimited text in text3, and a chosen option shows its name in
 * brand500. A tap only asks the caller to open a sub-dialog.
 */
@Composable
private fun FilterPickRow(title: String, selected: FilterOption?, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(colors.surface1).clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, style = DalvovexTypography.mix14S, color = colors.text1, modifier = Modifier.weight(1f))
        Text(selected?.name ?: stringResource(R.string.funding_filter_unlimited), style = DalvovexTypography.mix12R, color = if (selected != null) colors.brand500 else colors.text3)
    }
}

/**
 * Lays out a min and a max input around a dash; keyboardType defaults to Number, and no call in
 * this file overrides it.
 */
@Composable
private fun FilterRangeRow(
    title: String,
    min: String,
    max: String,
    onMin: (String) -> Unit,
    onMax: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Number,
    onPick: ((start: Boolean) -> Unit)? = null,
) {
    val colors = DalvovexColor.colors
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, style = DalvovexTypography.mix14S, color = colors.text1)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // onPick?.let turns the one-argument picker callback into a no-argument one for each
            // end. A null onPick stays null, so the input is a text field; otherwise the min side
            // calls onPick(true) and the max side calls onPick(false).
            FilterInput(min, onMin, keyboardType, Modifier.weight(1f), onPick?.let { { it(true) } })
            Text("-", style = DalvovexTypography.mix12R, color = colors.text3)
            FilterInput(max, onMax, keyboardType, Modifier.weight(1f), onPick?.let { { it(false) } })
        }
    }
}

/**
 * Renders tappable text when onPick is given and a single-line text field otherwise; both use the
 * same clipped surface1 look with 10dp by 8dp padding.
 */
@Composable
private fun FilterInput(value: String, onValueChange: (String) -> Unit, keyboardType: KeyboardType, modifier: Modifier, onPick: (() -> Unit)? = null) {
    val colors = DalvovexColor.colors
    // A picked value (a date) is tapped to open its picker instead of typed.
    if (onPick != null) {
        // An empty value shows the unlimited placeholder in text3, so an unset date reads the same
        // as an unset pick row.
        Text(
            text = value.ifEmpty { stringResource(R.string.funding_filter_unlimited) },
            style = DalvovexTypography.mix12R,
            color = if (value.isEmpty()) colors.text3 else colors.text1,
            modifier = modifier.clip(RoundedCornerShape(8.dp)).background(colors.surface1).clickable(onClick = onPick)
                .padding(horizontal = 10.dp, vertical = 8.dp),
        )
        return
    }
    // The field is fully controlled: it always displays value, and a keystroke takes effect only
    // when the caller passes the new text back through filterState.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        singleLine = true,
        textStyle = DalvovexTypography.mix12R.copy(color = colors.text1),
        cursorBrush = SolidColor(colors.text1),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = modifier.clip(RoundedCornerShape(8.dp)).background(colors.surface1).padding(horizontal = 10.dp, vertical = 8.dp),
    )
}

/**
 * An option is selected when it equals selected, and every such option is highlighted. label is
 * composable so it can read resources, and tapping the chip that is already selected sends that
 * same value again.
 */
@Composable
private fun <T> FilterChips(title: String, options: List<T>, selected: T, label: @Composable (T) -> String, onSelect: (T) -> Unit) {
    val colors = DalvovexColor.colors
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, style = DalvovexTypography.mix14S, color = colors.text1)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            options.forEach { option ->
                val isSelected = option == selected
                // A selected chip gets brand500 text on brand500 at 8% alpha; the others get text2
                // on surface1.
                Text(
                    text = label(option),
                    style = DalvovexTypography.mix12R,
                    color = if (isSelected) colors.brand500 else colors.text2,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (isSelected) colors.brand500.copy(alpha = 0.08f) else colors.surface1)
                        .clickable { onSelect(option) }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                )
            }
        }
    }
}

/**
 * The primary button is brand500 with onBrand text and the other is surface2 with text1; the
 * centered text fills whatever width the caller's modifier gives it.
 */
@Composable
private fun FilterButton(text: String, primary: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    Text(
        text = text,
        style = DalvovexTypography.mix14S,
        color = if (primary) colors.onBrand else colors.text1,
        textAlign = TextAlign.Center,
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(if (primary) colors.brand500 else colors.surface2)
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
    )
}
