/*
 * Shows the whale tab of the market screen, with WhaleViewModel owning the page state. The
 * selected asset, range filter, tag filter and search text are turned into a WhaleListRequest by
 * selectedWhaleListRequest. That request is looked up in state.whaleLists.lists, so each
 * combination of filters has its own paged list state. Tab taps and typing call the view model,
 * and the state it produces yields the next request. A row click hands onWhaleSelected a route id,
 * which is "blockchain:address" or the address alone.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.remote.dto.WhaleListItemDto
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

/**
 * Market tab "whales": asset platforms, the selected asset's whale metrics, the range and tag
 * filters with a search box, and the paged whale accounts of the chosen filters.
 */
@Composable
fun WhalePage(
    modifier: Modifier = Modifier,
    isSelected: Boolean = true,
    onWhaleSelected: (String) -> Unit = {},
    viewModel: WhaleViewModel = hiltViewModel(),
) {
    // State is collected with lifecycle awareness; non-success states are handled by
    // MarketTabPageState below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The selected filters' list is created when the page is first shown.
    LaunchedEffect(isSelected) { if (isSelected) viewModel.ensureSelectedWhaleList() }
    // MarketTabPageState draws the page for a success state and passes it into the lambda; its
    // retry reloads the whole page.
    MarketTabPageState(uiState = uiState, onRetry = viewModel::loadWhalePage, modifier = modifier) { state ->
        val listState = rememberLazyListState()
        // This is null while no asset symbol is selected. The search text is trimmed and blank
        // filter values are left unset, so "" and "  " produce the same request.
        val request = selectedWhaleListRequest(state, state.searchQuery, state.selectedAssetSymbol)
        Column(modifier = modifier.background(DalvovexColor.colors.bg1)) {
            val assets = state.assets?.list.orEmpty()
            // Asset tabs are shown only when assets exist. Symbols are matched without regard to
            // case, and no match highlights the first tab.
            if (assets.isNotEmpty()) {
                CountTabs(
                    tabs = assets.map { it.symbol },
                    counts = emptyList(),
                    selectedIndex = assets.indexOfFirst { it.symbol.equals(state.selectedAssetSymbol, true) }.coerceAtLeast(0),
                    onTabClick = { index: Int -> viewModel.selectPlatform(assets[index].symbol) },
                    modifier = Modifier.fillMaxWidth().height(44.dp).padding(horizontal = ScreenHorizontalPadding),
                )
            }
            // At most three metric cards are shown, with equal widths. Each card prefers its
            // display string and falls back to the raw value as text, which is empty when the
            // value is null.
            state.metrics?.cards?.takeIf { it.isNotEmpty() }?.let { cards ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each card takes an equal weight of the row, so one or two cards stretch to
                    // fill the width.
                    cards.take(3).forEach { card ->
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .clip(RoundedCornerShape(12.dp))
                                .background(cardColor())
                                .padding(10.dp),
                        ) {
                            Text(card.title, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
                            Text(card.display ?: card.value?.toString().orEmpty(), color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
                        }
                    }
                }
            }
            // The tab index is passed straight to the view model. selectedRangeFilterIndex must be
            // an index into rangeFilters, the same list the request reads it from.
            CountTabs(
                tabs = state.rangeFilters.map { it.label.asString() },
                counts = emptyList(),
                selectedIndex = state.selectedRangeFilterIndex,
                onTabClick = viewModel::selectRangeFilter,
                modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = ScreenHorizontalPadding),
            )
            // Tag filters follow the same index rule as the range filters, with state.tagFilters
            // as the list.
            CountTabs(
                tabs = state.tagFilters.map { it.label.asString() },
                counts = emptyList(),
                selectedIndex = state.selectedTagFilterIndex,
                onTabClick = viewModel::selectTagFilter,
                modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = ScreenHorizontalPadding),
            )
            // Each keystroke updates searchQuery. A changed trimmed keyword produces a different
            // request and therefore a different entry of whaleLists.
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = viewModel::updateSearchQuery,
                singleLine = true,
                placeholder = { Text(stringResource(R.string.market_whale_search_hint), style = DalvovexTypography.mix12R) },
                modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 6.dp),
            )
            // Without a request, an empty DalvoVexPagingListState is shown. Row keys use the route
            // id when the address is non-blank and "whale-" plus the index otherwise. For example,
            // blockchain "ETH" with address "abc" gives "ETH:abc", and a row with no address at
            // index 3 gives "whale-3".
            DalvoVexPagingLazyColumn(
                state = request?.let { state.whaleLists.lists[it] } ?: DalvoVexPagingListState(),
                key = { index, item -> item?.takeIf { it.address?.isNotBlank() == true }?.whaleRouteId ?: "whale-$index" },
                itemContent = { _, item, _ ->
                    WhaleListRow(item = item, onClick = { onWhaleSelected(item.whaleRouteId) })
                },
                modifier = Modifier.fillMaxWidth().weight(1f),
                listState = listState,
                loadingText = stringResource(R.string.loading),
                emptyText = stringResource(R.string.no_data),
                errorText = stringResource(R.string.load_failed),
            )
        }
    }
}

/**
 * One whale row, laid out left to right as rank, logo, name and status, then wallet value and
 * 7-day return.
 */
@Composable
private fun WhaleListRow(item: WhaleListItemDto, onClick: () -> Unit) {
    // The whole row is clickable with no indication, so a tap shows no ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = ScreenHorizontalPadding, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null rank shows as empty text, not "null", so the name column keeps its place.
        Text("${item.rank ?: ""}", color = text3Color(), style = DalvovexTypography.mix12R, modifier = Modifier.padding(end = 8.dp))
        // The logo's text is the first character of the display name, or empty when there is no
        // name; the logo URL is empty when missing.
        DalvovexLogo(
            color = DalvovexColor.colors.surface2,
            text = item.displayName.orEmpty().take(1),
            logo = item.logo.orEmpty(),
            style = DalvovexTypography.en13S,
            modifier = Modifier.size(32.dp),
        )
        // The name column takes the remaining width, which pushes the value column to the end of
        // the row.
        Column(modifier = Modifier.weight(1f).padding(start = 10.dp)) {
            // The name falls back to the formatted address, kept to one line.
            Text(item.displayName ?: item.addressDisplay.orEmpty(), color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
            Text(item.statusDisplay.orEmpty(), color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
        }
        // The value column is end-aligned, with the 7-day return drawn by TrendText under the
        // wallet value.
        Column(horizontalAlignment = Alignment.End) {
            Text(item.walletValueDisplay.orEmpty(), color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
            TrendText(text = item.return7dDisplay.orEmpty(), style = DalvovexTypography.mix11R)
        }
    }
}

/** The whale detail route id of a list row: "blockchain:address", or the address alone. */
private val WhaleListItemDto.whaleRouteId: String
    get() = address.orEmpty().let { address ->
        blockchain?.takeIf { it.isNotBlank() }?.let { "$it:$address" } ?: address
    }

