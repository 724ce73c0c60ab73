/*
 * Builds the hot tab of the market screen from HotViewModel's state: a stats row, then the sort,
 * range and period selectors, then the paged coin list. Selector changes are forwarded to the view
 * model through action objects remembered per view model, and the page redraws from the selected
 * indices it reads back. Market streaming is switched on and off with isSelected. Each coin row
 * reports when it enters and leaves composition, and it draws its item merged with any ticker
 * update held in state for that coin id. When any sort, range or period key changes, the list
 * scrolls back to its top.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

/**
 * Market tab "hot": the hot stats cards, the sort, range and period selectors, and the paged coin
 * list with live ticker flashes. Streaming runs only while the page is the selected one.
 */
@Composable
fun HotPage(
    modifier: Modifier = Modifier,
    isSelected: Boolean = true,
    onItemClick: (MarketCryptoItem) -> Unit = {},
    viewModel: HotViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the view model and isSelected: every change disposes the previous
    // HotPageMarketStreamingDisposable before the effect runs again with the new value, and
    // leaving composition disposes it too.
    DisposableEffect(viewModel, isSelected) {
        viewModel.setMarketStreamingActive(isSelected)
        HotPageMarketStreamingDisposable(viewModel)
    }
    // Remembered per view model so retry and the visibility callback keep their identity across
    // recompositions.
    val onRetry = remember(viewModel) { HotPageLoadAction(viewModel) }
    val onListCoinVisibilityChanged = remember(viewModel) { HotPageSetListCoinVisibleAction(viewModel) }
    MarketTabPageState(uiState = uiState, onRetry = onRetry, modifier = modifier) { state ->
        val listState = rememberLazyListState()
        // Sort labels come from string resources and range labels from asString, both rebuilt on
        // each composition.
        val sortOptions = HotSortOptions.map { stringResource(it) }
        val topOptions = HotTopOptions.map { it.asString() }
        // The caller's modifier is applied here as well as to MarketTabPageState.
        Column(modifier = modifier.background(DalvovexColor.colors.bg1)) {
            // The stats row is left out while hotStats is null.
            state.hotStats?.let { HotStatsRow(stats = it, onItemClick = onItemClick) }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Choosing an option and toggling the direction go to separate view model actions.
                MarketSortGroup(
                    options = sortOptions,
                    selectedIndex = state.selectedSortIndex,
                    onOptionSelected = remember(viewModel) { HotPageSelectSortIndexAction(viewModel) },
                    sortDescending = state.sortDescending,
                    onSortDirectionToggle = remember(viewModel) { HotPageToggleSortDirectionAction(viewModel) },
                )
                // The range group shows the shared sortDescending, but its direction control is
                // disabled and its toggle does nothing.
                MarketSortGroup(
                    options = topOptions,
                    selectedIndex = state.selectedTopIndex,
                    onOptionSelected = remember(viewModel) { HotPageSelectTopIndexAction(viewModel) },
                    sortDescending = state.sortDescending,
                    onSortDirectionToggle = {},
                    sortDirectionEnabled = false,
                )
                TimeSortButton(
                    options = HotTimeOptions,
                    selectedTimeIndex = state.selectedTimeIndex,
                    onTimeSelected = remember(viewModel) { HotPageSelectTimeIndexAction(viewModel) },
                )
            }
            // A null item is keyed by "hot-coin-index"; other items use their own stableListKey.
            // The list takes the remaining height below the selectors.
            DalvoVexPagingLazyColumn(
                state = state.coinList,
                key = { index, item -> item?.stableListKey ?: "hot-coin-$index" },
                itemContent = { _, item, _ ->
                    DisposableEffect(item.id) {
                        // Marks the coin visible when its row enters composition; keyed on
                        // item.id, so a slot that now shows another coin reports the new id.
                        onListCoinVisibilityChanged(item.id, true)
                        // The returned disposable is disposed when the row leaves composition or
                        // its id changes.
                        HotPageListCoinVisibilityDisposable(onListCoinVisibilityChanged, item)
                    }
                    HotCoinRow(
                        item = item,
                        update = state.tickerUpdates.forMarketCoinId(item.id),
                        selectedTimeIndex = state.selectedTimeIndex,
                        onClick = { onItemClick(item) },
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                listState = listState,
                loadingText = stringResource(R.string.loading),
                emptyText = stringResource(R.string.no_data),
                errorText = stringResource(R.string.load_failed),
            )
        }
        // A new sort, range or period rebuilds the list from its first page.
        LaunchedEffect(state.selectedSortIndex, state.sortDescending, state.selectedTopIndex, state.selectedTimeIndex) {
            // Also runs once on first composition, when the list is already at its top.
            listState.scrollToItem(0)
        }
    }
}

/**
 * Shows at most the first three overview cards as equal-width tiles; fewer cards means fewer,
 * wider tiles.
 */
@Composable
private fun HotStatsRow(stats: MarketHotStats, onItemClick: (MarketCryptoItem) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // take(3) ignores any cards beyond the third.
        stats.overviewCards.take(3).forEach { card ->
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(cardColor())
                    .padding(10.dp),
            ) {
                Text(card.label, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
                // Value and unit are joined with no space, e.g. "42" and "%" give "42%".
                Text(card.value + card.unit, color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
                TrendText(text = card.change, style = DalvovexTypography.mix11R)
            }
        }
    }
}

/**
 * One coin row. It draws a merged copy of the item rather than the item itself, so a live ticker
 * update shows without changing the list's data.
 */
@Composable
private fun HotCoinRow(
    item: MarketCryptoItem,
    update: MarketTickerUpdate?,
    selectedTimeIndex: Int,
    onClick: () -> Unit,
) {
    // withTickerUpdate takes a nullable update and the period index. Every text below is read from
    // its result, not from item.
    val display = item.withTickerUpdate(update, selectedTimeIndex)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = ScreenHorizontalPadding, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DalvovexLogo(
            color = DalvovexColor.colors.surface2,
            text = display.logoText,
            logo = display.logoUrl,
            style = DalvovexTypography.en13S,
            modifier = Modifier.size(32.dp),
        )
        Column(modifier = Modifier.weight(1f).padding(start = 10.dp)) {
            Text(display.symbol, color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
            Text(
                display.volume,
                color = text3Color(),
                style = DalvovexTypography.mix11R,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // A fixed 110dp price column and a 72dp change badge keep the figures aligned from row to
        // row.
        Column(horizontalAlignment = Alignment.End, modifier = Modifier.width(110.dp)) {
            Text(display.price, color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
            Text(display.marketCap, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
        }
        // The change shown matches the selected period index.
        TrendText(
            text = display.changeTextFor(selectedTimeIndex),
            modifier = Modifier.padding(start = 10.dp).width(72.dp),
            backgroundAlpha = 0.12f,
            backgroundRound = 6.dp,
        )
    }
}
