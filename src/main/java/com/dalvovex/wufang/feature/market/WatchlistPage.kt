/*
 * Renders the watchlist tab from WatchlistViewModel.uiState, switching between a logged-out picker
 * of recommended coins and the logged-in view of groups and coins. Data flows one way: composables
 * read the collected state, and every user action goes back as a view model call. Remembered local
 * state only decides which sheet, dialog or coin action row is open. The manage-groups sheet keeps
 * its own copy of the custom group order while dragging, and commitWatchlistManageGroupsReorder
 * sends that order only when a drag is pending and the order really differs from the one the sheet
 * was given.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.component.PageEmptyContent
import com.dalvovex.wufang.core.designsystem.component.PageErrorContent
import com.dalvovex.wufang.core.designsystem.component.PageLoadingContent
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.data.remote.dto.MarketCoinDto
import com.dalvovex.wufang.data.remote.dto.WatchlistCoinDto
import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.divider
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Market tab "watchlist". Logged out it offers recommended coins to pick and add after login;
 * logged in it shows the groups, the sorted coins with live quotes, and the row actions (pin,
 * move to another group, remove) plus group management (add, rename, delete, reorder).
 */
@Composable
fun WatchlistPage(
    modifier: Modifier = Modifier,
    isSelected: Boolean = true,
    onNavigateToCoinDetail: (String) -> Unit = {},
    onNavigateToMarket: () -> Unit = {},
    onLogin: () -> Unit = {},
    viewModel: WatchlistViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // page keeps its last state while in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on isSelected, so a change disposes the old effect before the new one runs. Going from
    // selected to unselected calls setMarketStreamingActive(false) from onDispose, then again with
    // false from the new effect. Leaving composition also turns streaming off.
    DisposableEffect(viewModel, isSelected) {
        viewModel.setMarketStreamingActive(isSelected)
        onDispose { viewModel.setMarketStreamingActive(false) }
    }
    Box(modifier = modifier.background(DalvovexColor.colors.bg1)) {
        // The branch depends on isLogin alone. The login-state collector in this package replaces
        // the whole state with isLogin = false and isRecommendedLoading = true on logout, so this
        // side starts in its loading case.
        if (!state.isLogin) {
            // In onAddClick the view model is prepared before onLogin runs, so the selection is
            // already handed over when login starts. When login turns true, the login-state
            // collector collects whatever pendingCollectCoinIds holds instead of only loading
            // groups.
            WatchlistRecommendedContent(
                state = state,
                onToggleCoin = viewModel::toggleRecommendedCoin,
                onToggleAll = viewModel::toggleAllRecommendedCoins,
                onAddClick = {
                    viewModel.prepareRecommendedCoinsForLogin()
                    onLogin()
                },
                onRetry = viewModel::refresh,
            )
        } else {
            // This side gets the whole view model rather than separate callbacks, because its
            // sheets and rows call many of its methods.
            WatchlistLoggedInContent(
                state = state,
                viewModel = viewModel,
                onNavigateToCoinDetail = onNavigateToCoinDetail,
                onNavigateToMarket = onNavigateToMarket,
            )
        }
    }
}

/**
 * The when cases are checked in order, and the full-page loading and error views appear only while
 * recommendedCoins is empty. A refresh that fails while coins are already shown keeps the list on
 * screen and does not show the error page.
 */
@Composable
private fun WatchlistRecommendedContent(
    state: WatchlistUiState,
    onToggleCoin: (String) -> Unit,
    onToggleAll: () -> Unit,
    onAddClick: () -> Unit,
    onRetry: () -> Unit,
) {
    val error = state.recommendedErrorMessage
    when {
        state.isRecommendedLoading && state.recommendedCoins.isEmpty() ->
            PageLoadingContent(message = stringResource(R.string.loading))
        error != null && state.recommendedCoins.isEmpty() ->
            PageErrorContent(message = error.asString(), onRetry = onRetry)
        state.recommendedCoins.isEmpty() -> PageEmptyContent(message = stringResource(R.string.no_data))
        else -> Column(modifier = Modifier.fillMaxSize().padding(horizontal = ScreenHorizontalPadding)) {
            LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Coins with a blank id get a position key instead, so a blank id at index 3 uses
                // "rec-3".
                items(state.recommendedCoins.size, key = { state.recommendedCoins[it].id.ifBlank { "rec-$it" } }) { index ->
                    val coin = state.recommendedCoins[index]
                    WatchlistRecommendedRow(
                        coin = coin,
                        selected = coin.id in state.selectedRecommendedCoinIds,
                        onClick = { onToggleCoin(coin.id) },
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Both buttons get weight 1f and split the row width equally.
                WatchlistTextButton(stringResource(R.string.common_select_all), Modifier.weight(1f), onClick = onToggleAll)
                WatchlistTextButton(
                    stringResource(R.string.market_watchlist_add_selected),
                    Modifier.weight(1f),
                    brand = true,
                    onClick = onAddClick,
                )
            }
        }
    }
}

@Composable
private fun WatchlistRecommendedRow(coin: MarketCoinDto, selected: Boolean, onClick: () -> Unit) {
    // Clipping comes before background, so the tint and the tap area follow the rounded corners. A
    // selected row is tinted with brand500 at 12% alpha. Taps show no ripple because indication is
    // null.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) DalvovexColor.colors.brand500.copy(alpha = 0.12f) else cardColor())
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(coin.symbol, color = text1Color(), style = DalvovexTypography.mix14S, modifier = Modifier.weight(1f))
        Text(coin.currentPrice, color = text1Color(), style = DalvovexTypography.mix14S)
        // The spacer sits inside the condition, so unselected rows have no gap after the price.
        if (selected) {
            Spacer(Modifier.width(8.dp))
            androidx.compose.material3.Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                tint = DalvovexColor.colors.brand500,
                modifier = Modifier.size(16.dp),
            )
        }
    }
}

/**
 * Both early returns come before any remember call. While the page shows full-page loading or
 * error, the sheet and dialog flags below are not kept, and they start closed when content comes
 * back. Loading and error take the whole page only when hasContent is false.
 */
@Composable
private fun WatchlistLoggedInContent(
    state: WatchlistUiState,
    viewModel: WatchlistViewModel,
    onNavigateToCoinDetail: (String) -> Unit,
    onNavigateToMarket: () -> Unit,
) {
    val error = state.errorMessage
    if (state.isLoading && !state.hasContent) {
        PageLoadingContent(message = stringResource(R.string.loading))
        return
    }
    if (error != null && !state.hasContent) {
        PageErrorContent(message = error.asString(), onRetry = viewModel::refresh)
        return
    }
    // Kept as a MutableState object rather than a delegate, so the row content can both read it
    // and write it. Because it holds a single id, at most one coin row has its actions open.
    val openActionRowId = remember { mutableStateOf<String?>(null) }
    var showManageGroups by remember { mutableStateOf(false) }
    var editingGroup by remember { mutableStateOf<WatchlistGroupDto?>(null) }
    var showNewGroup by remember { mutableStateOf(false) }
    var changeGroupCoin by remember { mutableStateOf<WatchlistCoinDto?>(null) }
    // Sorting runs again on every recomposition, using sort index, direction and time index. The
    // same list feeds both the keys and the items below, so each index points to the same coin in
    // both.
    val sortedCoins = state.coins.sortedForWatchlist(state.selectedSortIndex, state.sortDescending, state.selectedTimeIndex)
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Built once per composition and then called for each index with the LazyRow item
            // scope.
            val groupBarItem = WatchlistGroupBarItem(state.groups, state.selectedGroupId, viewModel::selectGroup)
            LazyRow(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(
                    count = state.groups.size,
                    key = WatchlistGroupBarKeyFunction({ it.watchlistId }, state.groups),
                ) { index -> groupBarItem(this, index) }
            }
            Text(
                text = stringResource(R.string.market_watchlist_manage_groups),
                color = text3Color(),
                style = DalvovexTypography.mix12M,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        // Only opens the sheet. The sheet itself is shown further down, outside
                        // this Column.
                        showManageGroups = true
                    },
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each option is resolved with stringResource here, in composition, so the labels
            // follow the current locale.
            MarketSortGroup(
                options = WatchlistSortOptions.map { stringResource(it) },
                selectedIndex = state.selectedSortIndex,
                onOptionSelected = viewModel::selectSortIndex,
                sortDescending = state.sortDescending,
                onSortDirectionToggle = viewModel::toggleSortDirection,
            )
            TimeSortButton(
                options = WatchlistTimeOptions,
                selectedTimeIndex = state.selectedTimeIndex,
                onTimeSelected = viewModel::selectTimeIndex,
            )
        }
        // An empty sorted list shows a message and a button that leads to the market, in place of
        // the coin list.
        if (sortedCoins.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.no_data), color = text3Color(), style = DalvovexTypography.mix14R)
                Spacer(Modifier.height(12.dp))
                WatchlistTextButton(stringResource(R.string.market_watchlist_go_market), brand = true, onClick = onNavigateToMarket)
            }
        } else {
            // The same sortedCoins is passed as items and as sortedCoins. onCoinClick falls back
            // to the symbol when the id is blank, so a coin with a blank id and symbol "BTC" opens
            // detail with "BTC". Row visibility is reported to the view model by coin id.
            val coinItem = WatchlistCoinItemContent(
                items = sortedCoins,
                onListCoinVisibilityChanged = { coin, visible -> viewModel.setListCoinVisible(coin.id, visible) },
                tickerUpdates = state.tickerUpdates,
                state = state,
                sortedCoins = sortedCoins,
                onCoinClick = { coin -> onNavigateToCoinDetail(coin.id.ifBlank { coin.symbol }) },
                onTopClick = { coin -> viewModel.toggleCoinTop(coin.id) },
                onChangeGroupClick = { coin -> changeGroupCoin = coin },
                onRemoveClick = { coin -> viewModel.removeCoinFromWatchlist(coin.id) },
                openActionRowIdDelegate = openActionRowId,
            )
            // The list state is remembered inside this branch. When the list becomes empty and
            // then fills again, the scroll position starts from the top.
            LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f), state = rememberLazyListState()) {
                // The key falls back to the symbol when the id is blank, matching the fallback
                // used for navigation.
                items(count = sortedCoins.size, key = { sortedCoins[it].id.ifBlank { sortedCoins[it].symbol } }) { index ->
                    coinItem(this, index)
                }
            }
        }
    }
    // The sheet stays open while the edit dialog is shown. onAdd and onEdit only set flags, so the
    // dialog appears above the sheet.
    if (showManageGroups) {
        WatchlistManageGroupsSheet(
            groups = state.groups,
            isMutating = state.isMutating,
            onReorder = viewModel::reorderGroups,
            onEdit = { editingGroup = it },
            onDelete = { viewModel.deleteGroup(it.watchlistId) },
            onAdd = { showNewGroup = true },
            onDismiss = { showManageGroups = false },
        )
    }
    // Copied into a val because a delegated var can't be smart cast. A new group has no
    // watchlistId, so saveGroup receives an empty string for it.
    val groupToEdit = editingGroup
    // When both flags are set, editingGroup wins, because the dialog is given groupToEdit. Saving
    // or dismissing clears both flags, so the next opening starts clean.
    if (groupToEdit != null || showNewGroup) {
        WatchlistGroupEditDialog(
            group = groupToEdit,
            onSave = { name, desc, open ->
                viewModel.saveGroup(groupToEdit?.watchlistId.orEmpty(), name, desc, open)
                editingGroup = null
                showNewGroup = false
            },
            onDismiss = {
                editingGroup = null
                showNewGroup = false
            },
        )
    }
    // Fixed groups are filtered out, so a coin can only move into a custom group. Confirming
    // closes the sheet right away and does not wait for changeCoinGroup to finish.
    changeGroupCoin?.let { coin ->
        WatchlistChangeGroupSheet(
            groups = state.groups.filterNot { it.isFixedGroup },
            isMutating = state.isMutating,
            initialGroupId = state.selectedGroupId,
            onConfirm = { groupId ->
                viewModel.changeCoinGroup(coin.id, groupId)
                changeGroupCoin = null
            },
            onDismiss = { changeGroupCoin = null },
        )
    }
}

/**
 * The 999.dp corner radius always exceeds half the chip height, so the chip is drawn as a pill. A
 * selected chip switches to text1, semibold type and the card background.
 */
@Composable
internal fun WatchlistGroupChip(group: WatchlistGroupDto, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = group.displayName,
        color = if (selected) DalvovexColor.colors.text1 else text3Color(),
        style = if (selected) DalvovexTypography.mix14S else DalvovexTypography.mix14R,
        maxLines = 1,
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(if (selected) cardColor() else DalvovexColor.colors.bg1)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    )
}

@Composable
internal fun WatchlistCoinRow(
    coin: WatchlistCoinDto,
    rowMarketRef: MarketTickerUpdate?,
    selectedTimeIndex: Int,
    showDivider: Boolean,
    isActionRowOpen: Boolean,
    onExpandActions: () -> Unit,
    onDismissActions: () -> Unit,
    onClick: () -> Unit,
    onTopClick: () -> Unit,
    onChangeGroupClick: () -> Unit,
    onRemoveClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    // While the action row is open, a tap on the row closes it instead of opening
                    // coin detail.
                    if (isActionRowOpen) onDismissActions() else onClick()
                }
                .padding(horizontal = ScreenHorizontalPadding, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DalvovexLogo(
            color = DalvovexColor.colors.surface2,
            text = coin.logoText,
                logo = coin.logo,
                style = DalvovexTypography.en13S,
                modifier = Modifier.size(32.dp),
            )
            Column(modifier = Modifier.weight(1f).padding(start = 10.dp)) {
                Text(coin.symbol, color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
                Text(coin.volumeText, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            Column(horizontalAlignment = Alignment.End, modifier = Modifier.width(110.dp)) {
                Text(coin.priceText, color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
                Text(coin.marketCapText, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
            }
            // The change shown depends on selectedTimeIndex. The background goes up to 0.24 alpha
            // whenever the row's ticker entry has a flash. The ticker collector carries the last
            // flash forward on unchanged prices, so once a coin's price has moved the stronger
            // background stays.
            TrendText(
                text = coin.changeTextFor(selectedTimeIndex),
                modifier = Modifier.padding(start = 10.dp).width(72.dp),
                backgroundAlpha = if (rowMarketRef?.flash != null) 0.24f else 0.12f,
                backgroundRound = 6.dp,
            )
            // Has its own clickable, so a tap on the dots opens the actions and does not also run
            // the row's click.
            Text(
                text = "⋯",
                color = text3Color(),
                style = DalvovexTypography.mix14S,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onExpandActions),
            )
        }
        // The action row is laid out under the main row inside the same Column, so opening it
        // pushes the following rows down.
        if (isActionRowOpen) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                WatchlistTextButton(stringResource(R.string.market_watchlist_pin), Modifier.weight(1f), onClick = onTopClick)
                WatchlistTextButton(stringResource(R.string.market_watchlist_change_group), Modifier.weight(1f), onClick = onChangeGroupClick)
                WatchlistTextButton(stringResource(R.string.market_watchlist_remove), Modifier.weight(1f), onClick = onRemoveClick)
            }
        }
        // The caller decides showDivider, for example so the last row has no divider.
        if (showDivider) HorizontalDivider(thickness = 0.5.dp, color = divider())
    }
}

/**
 * Lists fixed groups first and custom groups after them in one list, and only the custom groups
 * can be dragged. The drag order is kept locally until it is committed.
 */
@Composable
private fun WatchlistManageGroupsSheet(
    groups: List<WatchlistGroupDto>,
    isMutating: Boolean,
    onReorder: (List<WatchlistGroupDto>) -> Unit,
    onEdit: (WatchlistGroupDto) -> Unit,
    onDelete: (WatchlistGroupDto) -> Unit,
    onAdd: () -> Unit,
    onDismiss: () -> Unit,
) {
    val fixedGroups = groups.filter { it.isFixedGroup }
    val customGroups = groups.filterNot { it.isFixedGroup }
    // Keyed on customGroups, so a new list from the view model that is not equal to the old one
    // resets the local order and drops any unsent drag. hasPendingReorder is not keyed and keeps
    // its value.
    val displayedCustomGroups = remember(customGroups) { mutableStateOf(customGroups) }
    val hasPendingReorder = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // The callback's indices count the fixed rows, which sit first. With 2 fixed groups, a move
    // from index 3 to 2 becomes custom 1 to 0. A move onto a fixed row, such as 2 to 1 giving
    // custom index -1, is ignored.
    val reorderableState = rememberReorderableLazyListState(listState) { from, to ->
        // Fixed groups sit before the custom ones and never move.
        val fromIndex = from.index - fixedGroups.size
        val toIndex = to.index - fixedGroups.size
        if (fromIndex in displayedCustomGroups.value.indices && toIndex in displayedCustomGroups.value.indices) {
            displayedCustomGroups.value = displayedCustomGroups.value.toMutableList().apply {
                // removeAt runs before add, so the item ends up at toIndex in the final list.
                // Moving index 0 to 2 in [A, B, C] gives [B, C] and then [B, C, A].
                add(toIndex, removeAt(fromIndex))
            }
            // Marks the drag so that commitWatchlistManageGroupsReorder will consider sending it.
            hasPendingReorder.value = true
        }
    }
    val fixedItem = WatchlistManageGroupItemContent(fixedGroups, isMutating, onEdit, onDelete)
    val customItems = displayedCustomGroups.value
    // Gets the current custom list, the pending flag, the displayed list and onReorder, which are
    // the same inputs commitWatchlistManageGroupsReorder takes.
    val customItem = ReorderableWatchlistManageGroupItemContent(
        items = customItems,
        reorderableState = reorderableState,
        isMutating = isMutating,
        customGroups = customGroups,
        onReorder = onReorder,
        onEdit = onEdit,
        onDelete = onDelete,
        hasPendingReorderState = hasPendingReorder,
        displayedCustomGroupsState = displayedCustomGroups,
    )
    // The sheet takes 70% of the screen height. Dismissing it only clears the parent's flag.
    DalvoVexBottomSheetDialog(onDismiss = onDismiss, heightFraction = 0.7f) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.market_watchlist_manage_groups), color = text1Color(), style = DalvovexTypography.mix14S)
            // weight(1f, fill = false) lets the list shrink to its content but never take more
            // than the space left, so the add button below stays on screen.
            LazyColumn(state = listState, modifier = Modifier.fillMaxWidth().weight(1f, fill = false)) {
                // Fixed items must come before custom items. The index offset in the reorder
                // callback depends on this order.
                items(count = fixedGroups.size, key = { fixedGroups[it].watchlistId }) { index -> fixedItem(this, index) }
                // Custom rows come from the local displayed list, so a drag shows at once, before
                // anything is sent to the server.
                items(count = customItems.size, key = { customItems[it].watchlistId }) { index -> customItem(this, index) }
            }
            WatchlistTextButton(
                stringResource(R.string.market_watchlist_add_group),
                Modifier.fillMaxWidth().padding(top = 12.dp),
                brand = true,
                onClick = onAdd,
            )
        }
    }
}

@Composable
internal fun WatchlistManageGroupRow(
    group: WatchlistGroupDto,
    isMutating: Boolean,
    isReorderable: Boolean,
    dragModifier: Modifier,
    isDragging: Boolean = false,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    // Fixed groups get no rename or delete buttons. The drag handle appears only when
    // isReorderable is true.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(group.displayName, color = text1Color(), style = DalvovexTypography.mix14M, modifier = Modifier.weight(1f))
        if (!group.isFixedGroup) {
            // Disabled while a change is running, so no second rename or delete can start at the
            // same time.
            WatchlistTextButton(stringResource(R.string.market_watchlist_rename), enabled = !isMutating, onClick = onEdit)
            Spacer(Modifier.width(8.dp))
            WatchlistTextButton(stringResource(R.string.market_watchlist_delete), enabled = !isMutating, onClick = onDelete)
        }
        if (isReorderable) {
            // dragModifier is applied only to the handle, so a drag can start only from the
            // handle. The handle turns brand500 while its row is being dragged.
            Text("≡", color = if (isDragging) DalvovexColor.colors.brand500 else text3Color(), style = DalvovexTypography.mix14S, modifier = dragModifier.padding(start = 12.dp))
        }
    }
}

/**
 * Sends the order shown in the sheet when it differs from the server's, then clears the mark.
 */
internal fun commitWatchlistManageGroupsReorder(
    customGroups: List<WatchlistGroupDto>,
    onReorder: (List<WatchlistGroupDto>) -> Unit,
    hasPendingReorder: MutableState<Boolean>,
    displayedCustomGroups: MutableState<List<WatchlistGroupDto>>,
) {
    // The flag is cleared before the order is compared, so a repeated call does not send the order
    // twice. Dragging A below B in [A, B] and then back leaves the flag set, but the lists are
    // equal again, so nothing is sent.
    if (!hasPendingReorder.value) return
    hasPendingReorder.value = false
    val reordered = displayedCustomGroups.value
    if (reordered != customGroups) onReorder(reordered)
}

@Composable
private fun WatchlistChangeGroupSheet(
    groups: List<WatchlistGroupDto>,
    isMutating: Boolean,
    initialGroupId: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The current group is preselected only if it is one of the groups offered. A fixed group
    // gives null, and confirm stays disabled until the user picks a group. Since there is no key,
    // a later change to groups does not update this choice.
    val pendingGroupId = remember { mutableStateOf<String?>(initialGroupId.takeIf { id -> groups.any { it.watchlistId == id } }) }
    // The item content reads and writes pendingGroupId, so tapping a row changes which row shows
    // the check.
    val dialogItem = WatchlistChangeDialogItem(groups, isMutating, pendingGroupId)
    DalvoVexBottomSheetDialog(onDismiss = onDismiss, heightFraction = 0.6f) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.market_watchlist_change_group), color = text1Color(), style = DalvovexTypography.mix14S)
            LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f, fill = false)) {
                items(count = groups.size, key = { groups[it].watchlistId }) { index -> dialogItem(this, index) }
            }
            // Enabled only when no change is running and a group has been chosen. The click still
            // checks for null before calling onConfirm.
            WatchlistTextButton(
                stringResource(R.string.market_confirm),
                Modifier.fillMaxWidth().padding(top = 12.dp),
                brand = true,
                enabled = !isMutating && pendingGroupId.value != null,
                onClick = { pendingGroupId.value?.let(onConfirm) },
            )
        }
    }
}

@Composable
internal fun WatchlistChangeGroupRow(group: WatchlistGroupDto, isSelected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // When enabled is false the row ignores taps, so the choice can't change while a change is
    // running.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(group.displayName, color = text1Color(), style = DalvovexTypography.mix14M, modifier = Modifier.weight(1f))
        if (isSelected) {
            androidx.compose.material3.Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                tint = DalvovexColor.colors.brand500,
                modifier = Modifier.size(16.dp),
            )
        }
    }
}

@Composable
private fun WatchlistGroupEditDialog(
    group: WatchlistGroupDto?,
    onSave: (String, String, Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // remember(group) fills the fields again when a different group is passed. A new group starts
    // with empty text and open set to false.
    var name by remember(group) { mutableStateOf(group?.displayName.orEmpty()) }
    var desc by remember(group) { mutableStateOf(group?.desc.orEmpty()) }
    var open by remember(group) { mutableStateOf(group?.isOpen ?: false) }
    DalvoVexBottomSheetDialog(onDismiss = onDismiss, heightFraction = 0.5f) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedTextField(value = name, onValueChange = { name = it }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.market_watchlist_group_name)) })
            OutlinedTextField(value = desc, onValueChange = { desc = it }, modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.market_watchlist_group_desc)) })
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.market_watchlist_group_open), color = text1Color(), style = DalvovexTypography.mix14R, modifier = Modifier.weight(1f))
                Switch(checked = open, onCheckedChange = { open = it })
            }
            // A name of only spaces fails isNotBlank, so it can't be saved. Name and description
            // are trimmed, so "  Alts " is saved as "Alts".
            WatchlistTextButton(
                stringResource(R.string.market_confirm),
                Modifier.fillMaxWidth(),
                brand = true,
                enabled = name.isNotBlank(),
                onClick = { onSave(name.trim(), desc.trim(), open) },
            )
        }
    }
}

@Composable
private fun WatchlistTextButton(
    text: String,
    modifier: Modifier = Modifier,
    brand: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // enabled only controls the click. Colours are the same whether the button is enabled or not.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(if (brand) DalvovexColor.colors.brand500 else cardColor())
            .clickable(enabled = enabled, interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Brand buttons draw their text in the onDanger colour on the brand500 background. Other
        // buttons use text1 on the card colour.
        Text(text, color = if (brand) DalvovexColor.colors.onDanger else text1Color(), style = DalvovexTypography.mix12M, maxLines = 1)
    }
}
