/*
 * Shows a searchable picker sheet for one funding filter category and writes the picked option
 * back into the caller's filter state. The type argument selects, in step, the view model
 * instance, the options key to open, the title and placeholder text, and the FundingFilterState
 * field that is read as the current value and replaced on selection. A pick produces a copied
 * state that is passed to onUpdateFilter, and then the sheet closes.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.feature.component.DalvoVexSearchConditionDialogSheet

/**
 * 赛道 / 生态 / 热门投资方 / 投资轮次 / 地区：复用 [DalvoVexSearchConditionDialogSheet] + [SearchConditionViewModel]。
 */
@Composable
fun FundingFilterSubDialogSheet(
    type: FilterSubDialog,
    filterState: FundingFilterState,
    onUpdateFilter: (FundingFilterState) -> Unit,
    onDismiss: () -> Unit
) {
    // The key includes the type, so each category keeps its own view model and loaded options are
    // not shared between categories.
    val model: SearchConditionViewModel = hiltViewModel(key = "sub_$type")
    // Runs once per type value, so recomposition alone does not call open again.
    LaunchedEffect(type) {
        model.open(type.toApiKey())
    }
    val typeName = when (type) {
        FilterSubDialog.LABEL -> stringResource(R.string.filter_label)
        FilterSubDialog.ECOSYSTEM -> stringResource(R.string.filter_ecosystem)
        FilterSubDialog.INVESTOR -> stringResource(R.string.filter_investor)
        FilterSubDialog.ROUND -> stringResource(R.string.filter_round)
        FilterSubDialog.REGION -> stringResource(R.string.filter_region)
    }
    val title = stringResource(R.string.filter_sub_title, typeName)
    val selected = when (type) {
        FilterSubDialog.LABEL -> filterState.label
        FilterSubDialog.ECOSYSTEM -> filterState.ecosystem
        FilterSubDialog.INVESTOR -> filterState.investor
        FilterSubDialog.ROUND -> filterState.round
        FilterSubDialog.REGION -> filterState.region
    }?.key
    val placeholder = stringResource(R.string.filter_sub_search, typeName)
    // 标签/轮次仅单选，其余类型可多选。
    val multiSelect: Boolean = type != FilterSubDialog.LABEL && type != FilterSubDialog.ROUND

    DalvoVexSearchConditionDialogSheet(
        title = title,
        searchPlaceholder = placeholder,
        currentValue = selected,
        viewModel = model,
        onSelect = { option ->
            // 空 key 视为清除该项筛选
            val phrase = option?.takeIf { it.key.isNotEmpty() }
            val next = when (type) {
                FilterSubDialog.LABEL -> filterState.copy(label = phrase)
                FilterSubDialog.ECOSYSTEM -> filterState.copy(ecosystem = phrase)
                FilterSubDialog.INVESTOR -> filterState.copy(investor = phrase)
                FilterSubDialog.ROUND -> filterState.copy(round = phrase)
                FilterSubDialog.REGION -> filterState.copy(region = phrase)
            }
            onUpdateFilter(next)
            onDismiss()
        },
    )
}
