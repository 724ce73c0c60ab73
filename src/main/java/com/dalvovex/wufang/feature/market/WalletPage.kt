/*
 * Renders the wallets tab: MarketTabPageState gates the page on WalletViewModel's state, and
 * inside it a single paging column carries a header (hot ranking, three news groups, category
 * tabs) above the wallet list of the selected category. The selected tab index lives in saveable
 * UI state and maps to a category request key. That key picks both the list shown from walletLists
 * and the list the view model is asked to ensure. Lists are kept per category key, so switching
 * tabs shows that category's own paging state instead of one shared list.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.WalletDynamicItemDto
import com.dalvovex.wufang.data.remote.dto.WalletListItemDto
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

/**
 * Market tab "wallets": the hot wallet ranking, the three news groups (security events, official
 * notices, media) each opening the wallet news page on its tab, and the paged wallet list of the
 * selected category.
 */
@Composable
fun WalletPage(
    modifier: Modifier = Modifier,
    isSelected: Boolean = true,
    onNavigateToDetail: (String) -> Unit = {},
    onNavigateToNews: (Int) -> Unit = {},
    viewModel: WalletViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Saved across recreation; starts on the first category and is not reset when the tabs change,
    // hence the range checks below.
    var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }
    MarketTabPageState(uiState = uiState, onRetry = viewModel::loadWalletPage, modifier = modifier) { state ->
        val category = state.listTabs.getOrNull(selectedTabIndex)?.requestKey.orEmpty()
        // Runs again whenever the category or the selection changes, but only asks for the list
        // while this tab is selected, so a hidden market tab does not request wallet lists.
        LaunchedEffect(category, isSelected) { if (isSelected) viewModel.ensureWalletList(category) }
        // Until the view model holds a list for this category, an empty paging state is shown. Row
        // keys use stableListKey, or wallet-<index> for a null item. A wallet without an id opens
        // detail with an empty id string.
        DalvoVexPagingLazyColumn(
            state = state.walletLists.lists[category] ?: DalvoVexPagingListState(),
            key = { index, item -> item?.stableListKey ?: "wallet-$index" },
            itemContent = { _, item, _ -> WalletListRow(item) { onNavigateToDetail(item.id?.toString().orEmpty()) } },
            modifier = modifier.background(DalvovexColor.colors.bg1),
            listState = rememberLazyListState(),
            headerContent = {
                item(key = "header") { Column(modifier = Modifier.fillMaxWidth()) {
                    // Only the first five hot wallets show. Each row opens detail by id, or with
                    // an empty string when the id is null, and shows the score text or, when that
                    // is blank, the rating.
                    state.hotWallets.take(5).forEach { hot ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                    onNavigateToDetail(hot.id?.toString().orEmpty())
                                }
                                .padding(horizontal = ScreenHorizontalPadding, vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("${hot.rank}", color = text3Color(), style = DalvovexTypography.mix12R, modifier = Modifier.width(24.dp))
                            Text(hot.name, color = text1Color(), style = DalvovexTypography.mix14M, modifier = Modifier.weight(1f))
                            Text(hot.scoreText.ifBlank { hot.rating }, color = text1Color(), style = DalvovexTypography.mix12M)
                        }
                    }
                    // The indices 0, 1 and 2 given to onNavigateToNews follow the security,
                    // official, media order of walletNewsTabKeys.
                    WalletNewsGroupBlock(R.string.market_wallet_security_events, state.securityEvents) { onNavigateToNews(0) }
                    WalletNewsGroupBlock(R.string.market_wallet_official_notices, state.officialNotices) { onNavigateToNews(1) }
                    WalletNewsGroupBlock(R.string.market_wallet_media_news, state.mediaNews) { onNavigateToNews(2) }
                    // Category tabs are hidden when the server sends none.
                    if (state.listTabs.isNotEmpty()) {
                        // Tab labels prefer name over title, and counts are printed as plain
                        // numbers. The highlight index is clamped to the tab range, e.g. a saved
                        // index 4 with three tabs highlights index 2.
                        CountTabs(
                            tabs = state.listTabs.map { it.name.ifBlank { it.title } },
                            counts = state.listTabs.map { it.count .toString() },
                            selectedIndex = selectedTabIndex.coerceIn(state.listTabs.indices),
                            onTabClick = { index: Int -> selectedTabIndex = index },
                            modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = ScreenHorizontalPadding),
                        )
                    }
                }
            } },
            loadingText = stringResource(R.string.loading),
            emptyText = stringResource(R.string.no_data),
            errorText = stringResource(R.string.load_failed),
        )
    }
}

/**
 * Shows a titled news group with up to three one-line titles and a more link; an empty group draws
 * nothing, more link included.
 */
@Composable
private fun WalletNewsGroupBlock(titleRes: Int, items: List<WalletDynamicItemDto>, onMoreClick: () -> Unit) {
    if (items.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(titleRes), color = text1Color(), style = DalvovexTypography.mix14S, modifier = Modifier.weight(1f))
            Text(
                stringResource(R.string.market_overview_more),
                color = text3Color(),
                style = DalvovexTypography.mix12R,
                modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onMoreClick),
            )
        }
        items.take(3).forEach { news ->
            Text(news.title, color = text1Color(), style = DalvovexTypography.mix12R, maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 4.dp))
        }
    }
}

/**
 * One wallet row: a logo with the name's first character as its text, name and subtitle each on
 * one line, and the score text or, when that is blank, the rating.
 */
@Composable
private fun WalletListRow(item: WalletListItemDto, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = ScreenHorizontalPadding, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DalvovexLogo(
            color = DalvovexColor.colors.surface2,
            text = item.name.take(1), logo = item.logo, style = DalvovexTypography.en13S, modifier = Modifier.size(32.dp))
        Column(modifier = Modifier.weight(1f).padding(start = 10.dp)) {
            Text(item.name, color = text1Color(), style = DalvovexTypography.mix14S, maxLines = 1)
            Text(item.subtitle, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Text(item.scoreText.ifBlank { item.rating }, color = text1Color(), style = DalvovexTypography.mix14S)
    }
}

/** Id when present, else name and rank, so a page never shows one wallet twice. */
internal val WalletListItemDto.stableListKey: String
    get() = id?.toString() ?: "$name-$rank"
