package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.component.rememberVerticalScrollLinkConnection
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.remote.dto.ProjectRatingListItemDto
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding

// Rating list sub-page: shows the list or radar layout chosen by the rating type,
// with its loading, empty and error texts.
@Composable
private fun RatingListSubPage(
    category: String,
    selectedRating: String,
    ratingListState: DalvoVexPagingListState<ProjectRatingListItemDto>,
    type: RatingViewType,
    parentScrollState: CollapsibleHeaderState,
    listState: LazyListState,
    onRefreshStateChange: (String, Boolean) -> Unit,
    onRatingClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Created once, before the branch, so whichever layout is shown links the same listState to
    // the collapsible header's scroll.
    val scrollConnection = rememberVerticalScrollLinkConnection(
        childState = listState,
        parentState = parentScrollState,
    )
    when (type) {
        // The refresh and key lambdas are remembered per category, so a category change rebuilds
        // them and refresh events report the current category.
        RatingViewType.List -> {
            // Unloaded slots get a key built from the category and the index, so they stay unique
            // and never collide with another category's keys. itemContent shifts the index by one
            // to show a 1-based rank.
            DalvoVexPagingLazyColumn(
                state = ratingListState,
                modifier = modifier
                    .fillMaxSize()
                    .background(color = DalvovexColor.colors.bg)
                    .nestedScroll(connection = scrollConnection),
                emptyMessage = stringResource(id = R.string.no_data),
                errorMessage = stringResource(id = R.string.load_failed),
                loadingMessage = stringResource(id = R.string.loading),
                onRefreshStateChange = remember(onRefreshStateChange, category) {
                    { refreshing -> onRefreshStateChange(category, refreshing) }
                },
                listState = listState,
                key = remember(category) {
                    { index, dto -> dto?.let { ratingListItemKey(it, category, index) } ?: "$category-rating-placeholder-$index" }
                },
                separatorContent = {
                    BasicText(
                        text = selectedRating,
                        modifier = Modifier.padding(vertical = 15.dp),
                    )
                },
                itemContent = { index, dto, _ ->
                    CryptoRatingListCard(
                        index = index + 1,
                        item = dto,
                        onClick = { onRatingClick(dto.projectId) },
                    )
                }
            )
        }

        // Rows are counted rounding up, so 5 items give 3 rows and the last row holds only ranks 5
        // and 6's left slot. Each row key joins the category, the row index and the keys of its
        // loaded items. The row index alone keeps keys unique when both slots are still unloaded.
        RatingViewType.Radar -> DalvoVexPagingLazyColumn(
            state = ratingListState,
            modifier = modifier
                .fillMaxSize()
                .background(color = DalvovexColor.colors.bg)
                .nestedScroll(connection = scrollConnection),
            listState = listState,
            emptyMessage = stringResource(id = R.string.no_data),
            errorMessage = stringResource(id = R.string.load_failed),
            loadingMessage = stringResource(id = R.string.loading),
            onRefreshStateChange = remember(category, onRefreshStateChange) {
                { refreshing -> onRefreshStateChange(category, refreshing) }
            },
            separatorContent = {
                BasicText(
                    text = selectedRating,
                    modifier = Modifier.padding(vertical = 15.dp),
                )
            },
            content = remember(category, onRatingClick) {
                { pagingItems ->
                    // Radar cards are laid out two per row.
                    items(
                        count = (pagingItems.itemCount + 1) / 2,
                        key = { rowIndex ->
                            val leftIndex = rowIndex * 2
                            listOfNotNull(
                                pagingItems.peekOrNull(leftIndex),
                                pagingItems.peekOrNull(leftIndex + 1),
                            ).joinToString(prefix = "$category-radar-$rowIndex-", separator = "-") { it.getStableListKey() }
                        },
                    ) { rowIndex ->
                        val leftIndex = rowIndex * 2
                        // On the last row of an odd count, leftIndex + 1 equals itemCount, so both
                        // reads are taken as nullable.
                        val leftItem = pagingItems.getOrNull(leftIndex)
                        val rightItem = pagingItems.getOrNull(leftIndex + 1)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = ScreenHorizontalPadding)
                                .padding(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // A missing item is replaced by an equal-weight Spacer so the
                            // remaining card keeps half the row width instead of stretching.
                            if (leftItem == null) {
                                Spacer(modifier = Modifier.weight(weight = 1f))
                            } else {
                                // Ranks are 1-based across rows. Row 2 shows ranks 5 and 6.
                                CryptoRatingRadarCard(
                                    index = leftIndex + 1,
                                    projectRatingListItemDto = leftItem,
                                    modifier = Modifier.weight(weight = 1f),
                                    onClick = { onRatingClick(leftItem.projectId) },
                                )
                            }
                            if (rightItem == null) {
                                Spacer(modifier = Modifier.weight(weight = 1f))
                            } else {
                                CryptoRatingRadarCard(
                                    index = leftIndex + 2,
                                    projectRatingListItemDto = rightItem,
                                    modifier = Modifier.weight(weight = 1f),
                                    onClick = { onRatingClick(rightItem.projectId) },
                                )
                            }
                        }
                    }
                }
            },
        )
    }
}
