package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ProjectRatingMovementDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingNewEntryDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingOverviewCoinDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingStatsOverviewDto
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding

// Tab content: list title with total count, category/view-type filters, and the table header
// (list view) or a spacer (other views).
@Composable
private fun RatingTabContent(
    tabIndex: Int,
    uiState: RatingUiState,
    viewModel: RatingViewModel,
    ratingViewType: MutableState<RatingViewType>,
    tabs: List<String>,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read the state once so the filter bar and the header/spacer branch below use the same view
    // type in this composition; reading it here also recomposes this content when the toggle
    // changes it.
    val ratingViewTypeValue = ratingViewType.value
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(R.string.cryptocurrency_rating_list), color = DalvovexColor.colors.text1, fontSize = 14.sp, style = DalvovexTypography.cn16S)
            Spacer(modifier = Modifier.weight(1.0f))
            // The count follows whichever list state is currently selected, not a fixed tab.
            Text(getSelectedRatingListState(uiState).totalCount.toString() + " \u4e2a", color = DalvovexColor.colors.text3, fontSize = 12.sp, style = DalvovexTypography.mix12M)
        }
        // Only the category index goes to the view model; the view type is kept in the caller's
        // MutableState, so toggling it never reaches the view model.
        RatingListFilterBar(
            categoryLabels = categoryFilterLabels(uiState),
            selectedCategoryIndex = uiState.selectedCategoryIndex,
            currentViewType = ratingViewTypeValue,
            onCategorySelected = { setCategoryIndex, _ -> viewModel.selectCategory(setCategoryIndex) },
            onViewTypeToggle = { selectedViewType -> ratingViewType.value = selectedViewType },
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 16.dp)
        )
        // Only the list view gets column headers; other views get a 20 dp gap instead.
        if (ratingViewTypeValue == RatingViewType.List) {
            CryptoRatingTableHeader()
        } else {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Header area above the rating list; every coin tap in it is routed to onCoinClick.
 */
@Composable
private fun RatingTopContent(
    statsOverview: ProjectRatingStatsOverviewDto?,
    spotlightTitle: String,
    topMovedUpItems: List<ProjectRatingOverviewCoinDto>,
    topMovedDownItems: List<ProjectRatingOverviewCoinDto>,
    hotIpItems: List<ProjectRatingMovementDto>,
    investmentItems: List<ProjectRatingMovementDto>,
    newEntries: List<ProjectRatingNewEntryDto>,
    onCoinClick: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // With spacedBy(12.dp), this 2 dp spacer puts the first visible section 14 dp (2 + 12)
        // below the top of the column.
        Spacer(modifier = Modifier.fillMaxWidth().height(2.dp))
        // The grid is skipped when the overview is null or yields no stat items, and spacedBy then
        // adds no gap for it.
        statsOverview?.let { dto ->
            if (statItems(dto).isNotEmpty()) {
                RatingStatsGrid(
                    dto = dto,
                    modifier = Modifier.padding(horizontal = screenHorizontalPadding)
                )
            }
        }
        RatingSpotlightSection(
            title = spotlightTitle,
            topMovedUp = topMovedUpItems,
            topMovedDown = topMovedDownItems,
            onItemClick = onCoinClick,
            modifier = Modifier.padding(horizontal = screenHorizontalPadding)
        )
        RatingDynamicCard(
            hotIpItems = hotIpItems,
            investmentItems = investmentItems,
            newEntries = newEntries,
            modifier = Modifier.padding(horizontal = screenHorizontalPadding),
            onNavigateToCoin = onCoinClick
        )
    }
}
