/*
 * Builds the exchanges tab of the market screen from ExchangeViewModel's state as one paged lazy
 * column. Its header stacks the stats grid, the news-source tabs with their headlines, the weekly
 * listing tabs with their rows and the rank-type tabs; the rows below are the ranking for the
 * selected rank type. Tab clicks go to the view model through selector objects remembered per view
 * model, and the page redraws from the selected indices and keys it reads back. Each rank type has
 * its own paging list in state.rankLists, so switching rank tabs swaps which list is shown. The
 * selected list is requested each time the page becomes the visible tab.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ExchangeListItemDto
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

/**
 * Market tab "exchanges": overview cards, the news sources (with a "more" into the exchange news
 * page), the weekly listings and delistings, and the paged exchange ranking of the selected rank type.
 */
@Composable
fun ExchangePage(
    modifier: Modifier = Modifier,
    isSelected: Boolean = true,
    onExchangeClick: (String) -> Unit = {},
    onNavigateToNews: () -> Unit = {},
    viewModel: ExchangeViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so a
    // backgrounded screen does not recompose on updates.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on isSelected, so the request runs each time the page becomes selected and does
    // nothing on deselection.
    LaunchedEffect(isSelected) { if (isSelected) viewModel.ensureSelectedRankList() }
    // Remembered per view model, so each tab row keeps the same click handler across
    // recompositions and gets a new one only when the view model changes.
    val onNewsTab = remember(viewModel) { ExchangePageNewsTabSelector(viewModel) }
    val onListingTab = remember(viewModel) { ExchangePageListingTabSelector(viewModel) }
    val onRankTab = remember(viewModel) { ExchangePageRankTabSelector(viewModel) }
    // Retry goes straight to the view model; the content lambda receives the state to draw.
    MarketTabPageState(uiState = uiState, onRetry = viewModel::retry, modifier = modifier) { state ->
        val listState = rememberLazyListState()
        val rankTab = state.getSelectedRankTab()
        // When rankLists has no entry for the selected type, an empty DalvoVexPagingListState
        // stands in. Row keys use stableListKey, with the rank type folded in when an id is blank;
        // a null item falls back to "exchange-index". A row click passes the item's id to
        // onExchangeClick.
        DalvoVexPagingLazyColumn(
            state = state.rankLists.lists[rankTab.type] ?: DalvoVexPagingListState(),
            key = { index, item -> item?.let { stableListKey(it, rankTab.type) } ?: "exchange-$index" },
            itemContent = { _, item, _ -> ExchangeRankRow(item) { onExchangeClick(item.id) } },
            modifier = modifier.background(DalvovexColor.colors.bg1),
            listState = listState,
            headerContent = {
                item(key = "header") { Column(modifier = Modifier.fillMaxWidth()) {
                    // The whole header is a single lazy item with the key "header", so it scrolls
                    // away with the ranking.
                    ExchangeStatsGrid(state)
                    // Falls back to the first news group when the selected index is out of range.
                    val newsGroup = state.getSelectedNewsGroup()
                    // The tabs take all width left over after the "more" text.
                    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding), verticalAlignment = Alignment.CenterVertically) {
                        // News tabs show titles only; their labels come from each group's tab
                        // resource in list order.
                        CountTabs(
                            tabs = state.newsGroups.map { stringResource(it.tab.titleRes) },
                            counts = emptyList(),
                            selectedIndex = state.selectedNewsTabIndex,
                            onTabClick = onNewsTab,
                            modifier = Modifier.weight(1f).height(40.dp),
                        )
                        // The "more" text opens the news page with no ripple.
                        Text(
                            stringResource(R.string.market_overview_more),
                            color = text3Color(),
                            style = DalvovexTypography.mix12R,
                            modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onNavigateToNews),
                        )
                    }
                    // Every headline of the selected group is listed, each cut to one line with an
                    // ellipsis.
                    newsGroup.items.forEach { news ->
                        Text(
                            news.title,
                            color = text1Color(),
                            style = DalvovexTypography.mix12R,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 4.dp),
                        )
                    }
                    // The listing block is drawn only when weekly data exists.
                    state.weeklyListingDelisting?.let { weekly ->
                        CountTabs(
                            tabs = weekly.tabCounts.map { it.name },
                            counts = weekly.tabCounts.map { it.count .toString() },
                            selectedIndex = weekly.tabCounts.indexOfFirst { it.key == state.selectedListingTabKey }.coerceAtLeast(0),
                            onTabClick = onListingTab,
                            modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = ScreenHorizontalPadding),
                        )
                        // Each listing row has the symbol on the left, taking the spare width, and
                        // its event time on the right.
                        weekly.list.forEach { listing ->
                            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 4.dp)) {
                                Text(listing.symbol, color = text1Color(), style = DalvovexTypography.mix12M, modifier = Modifier.weight(1f))
                                Text(listing.eventTimeDesc, color = text3Color(), style = DalvovexTypography.mix11R)
                            }
                        }
                    }
                    // Rank tabs pair each type's title with its count.
                    CountTabs(
                        tabs = state.rankTabs.map { stringResource(it.type.titleRes) },
                        counts = state.rankTabs.map { it.count .toString() },
                        selectedIndex = state.selectedRankTabIndex,
                        onTabClick = onRankTab,
                        modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = ScreenHorizontalPadding),
                    )
                }
            } },
            loadingText = stringResource(R.string.loading),
            emptyText = stringResource(R.string.no_data),
            errorText = stringResource(R.string.load_failed),
        )
    }
}

/**
 * Lays the stats cards out two per row, each card sharing its row's width equally.
 */
@Composable
private fun ExchangeStatsGrid(state: ExchangeUiState) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // chunked(2) splits, e.g., five cards into rows of 2, 2 and 1. The lone last card has
        // weight 1 with no partner, so it takes the full row width.
        state.stats.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { card ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(12.dp))
                            .background(cardColor())
                            .padding(10.dp),
                    ) {
                        Text(card.title, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
                        // Value and unit are joined with no space, e.g. "1.2" and "B" give "1.2B".
                        Text(card.displayValue + card.displayUnit, color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
                        TrendText(text = card.changePercentText, style = DalvovexTypography.mix11R)
                    }
                }
            }
        }
    }
}

/**
 * One ranking row: rank, logo, name and rating, then 24h volume and reserve on the right. A click
 * on the row runs onClick, with no ripple.
 */
@Composable
private fun ExchangeRankRow(item: ExchangeListItemDto, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = ScreenHorizontalPadding, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 28dp rank column keeps the logos aligned across one- and two-digit ranks.
        Text("${item.rank}", color = text3Color(), style = DalvovexTypography.mix12R, modifier = Modifier.width(28.dp))
        // The logo's fallback text is the name's first character, or empty when the name is empty.
        DalvovexLogo(
            color = DalvovexColor.colors.surface2,
            text = item.name.take(1), logo = item.logo, style = DalvovexTypography.en13S, modifier = Modifier.size(32.dp))
        // Name and rating take the spare width between logo and figures, each on one line.
        Column(modifier = Modifier.weight(1f).padding(start = 10.dp)) {
            Text(item.name, color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
            Text(item.rating, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(item.tradeVolume24h, color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
            Text(item.reserve, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
        }
    }
}
