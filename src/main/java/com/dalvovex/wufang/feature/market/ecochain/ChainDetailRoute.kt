/*
 * Draws the chain detail page from ChainDetailViewModel's state and keeps some UI-only state of
 * its own: which of the DeFi and NFT popups is open, and the full ecosystem list once "more" has
 * loaded it. Until the view model has a success state, a default ChainDetailUiState is drawn. The
 * DeFi and NFT sections show up to five rows each. Their popups start from the items the state
 * holds and fetch further pages through reference objects built on the view model. Follow, news
 * tab and retry actions go to the view model, while similar chains and external links leave
 * through the callbacks.
 */
package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.Comments
import com.dalvovex.wufang.feature.market.MarketDetailActions
import com.dalvovex.wufang.feature.market.MarketDetailCommentData
import com.dalvovex.wufang.feature.market.MarketDetailLink
import com.dalvovex.wufang.feature.market.MarketDetailRow
import com.dalvovex.wufang.feature.market.MarketDetailScaffold
import com.dalvovex.wufang.feature.market.MarketPagedPopup
import com.dalvovex.wufang.feature.market.hasDisplayContent
import com.dalvovex.wufang.feature.market.sector.asDisplayText
import com.dalvovex.wufang.feature.market.allTokens
import com.dalvovex.wufang.feature.market.launchPopupPage
import com.dalvovex.wufang.feature.market.MarketDetailNewsSection
import com.dalvovex.wufang.feature.market.MarketDetailSection
import com.dalvovex.wufang.feature.market.components.HeroActionButton
import com.dalvovex.wufang.data.remote.dto.ChainEcosystemSummaryDto
import kotlinx.coroutines.launch

/**
 * Chain detail: profile and cards, basic info, TVL history, tokens, the ecosystem (its ecosystems,
 * categories and projects; its "more" loads all ecosystems in their place), DeFi protocols and NFT
 * markets (each "more" opens its paged popup), news tabs (their "more" opens the news popup),
 * similar chains (each opens its own chain page), follow, share and comments.
 */
@Composable
fun ChainDetailRoute(
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onOpenHybridWeb: (String) -> Unit,
    onOpenChainDetail: (String) -> Unit,
    viewModel: ChainDetailViewModel = hiltViewModel(),
) {
    // Collected with lifecycle awareness; the default state below stands in for every non-success
    // state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val state = (uiState as? UiState.Success<ChainDetailUiState>)?.data ?: ChainDetailUiState()
    // The popup flags use plain remember. They are lost whenever this composition is recreated, so
    // an open popup closes after, for example, a configuration change.
    var showDefiPopup by remember { mutableStateOf(false) }
    var showNftPopup by remember { mutableStateOf(false) }
    // Null means "more" has not loaded yet. Once set, this list replaces the state's ecosystems in
    // the section and stays even if the state reloads.
    var allEcosystems by remember { mutableStateOf<List<ChainEcosystemSummaryDto>?>(null) }
    // Keyed on the view model, so the same loader object is reused across recompositions; the
    // popup loaders below follow the same pattern.
    val loadAllEcosystems = remember(viewModel) { LoadAllEcosystemsRef(viewModel) }
    // This scope is tied to the route's composition, and the ecosystem "more" request launched in
    // it ends when the route leaves.
    val scope = rememberCoroutineScope()
    if (showDefiPopup) {
        // The popup takes the DeFi list and count held in the state as its first page. Closing it
        // removes the popup from composition, so reopening it starts again from the state's
        // current list.
        ChainPagedPopup(
            title = stringResource(R.string.chain_detail_defi),
            initialItems = state.defi.list,
            initialTotalCount = state.defi.count,
            loadPage = remember(viewModel) { LoadDefiPopupPageRef(viewModel) },
            row = ComposableSingletonsChainDetailPageKt.lambda_2025033414,
            onDismiss = { showDefiPopup = false },
        )
    }
    if (showNftPopup) {
        // This popup works the same way as the DeFi one, with the NFT market list and count.
        ChainPagedPopup(
            title = stringResource(R.string.chain_detail_nft_markets),
            initialItems = state.nftMarkets.list,
            initialTotalCount = state.nftMarkets.count,
            loadPage = remember(viewModel) { LoadNftMarketsPopupPageRef(viewModel) },
            row = ComposableSingletonsChainDetailPageKt.lambda_1651274405,
            onDismiss = { showNftPopup = false },
        )
    }
    // The title uses the info's chain name and falls back to the state's chain name when that is
    // blank.
    MarketDetailScaffold(
        title = state.info.chainName.ifBlank { state.chainName },
        uiState = uiState,
        isLoading = state.isLoading,
        errorMessage = state.errorMessage,
        hasContent = state.hasContent,
        shareConfig = state.shareConfig,
        onBack = onBack,
        onRetry = viewModel::loadDetail,
    ) {
        Column(modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp)) {
            // The chain layer line is followed by a description capped at four lines with an
            // ellipsis; a null description shows as empty text.
            Text(state.info.chainLayer, color = text3Color(), style = DalvovexTypography.mix12R)
            Text(state.info.description.orEmpty(), color = text1Color(), style = DalvovexTypography.mix12R, maxLines = 4, overflow = TextOverflow.Ellipsis)
        }
        MarketDetailActions {
            // When logged out, a tap asks for login. While a follow change is in flight, taps are
            // ignored, so a second toggle is not sent before the first one settles.
            HeroActionButton(
                text = stringResource(if (state.isFollowed) R.string.market_detail_following else R.string.market_detail_follow),
                modifier = Modifier.weight(1f),
                isBrand = !state.isFollowed,
                onClick = { if (!state.isLogin) onLogin() else if (!state.isFollowMutating) viewModel.toggleFollowChain() },
            )
        }
        // Profile cards are used when there are any. The info cards appear only when the profile
        // has none; the two lists are never merged.
        val cards = state.profile.cards.ifEmpty { state.info.cards }
        if (cards.isNotEmpty()) {
            MarketDetailSection(stringResource(R.string.market_detail_basic_info)) {
                // Each card shows its display string when present, otherwise its value as text.
                cards.forEach { MarketDetailRow(it.title, it.display ?: it.value.asDisplayText("")) }
            }
        }
        // The section is skipped when there are no rows. Its title falls back to a generic string,
        // and a blank row label falls back to the row's key.
        state.basicInfo?.takeIf { it.rows.isNotEmpty() }?.let { info ->
            MarketDetailSection(info.title.ifBlank { stringResource(R.string.market_detail_info) }) {
                info.rows.forEach { MarketDetailRow(it.label.ifBlank { it.key }, it.display.orEmpty()) }
            }
        }
        // The TVL card is always drawn. It receives the page's loading flag rather than a flag of
        // its own.
        ChainTvlHistoryCard(dto = state.tvlHistory, isLoading = state.isLoading, modifier = Modifier.padding(horizontal = ScreenHorizontalPadding))
        // Each token is labelled by symbol, falling back to name. Its value joins the current
        // price (or plain price) and the 24h change with two spaces.
        state.tokens.allTokens.takeIf { it.isNotEmpty() }?.let { tokens ->
            MarketDetailSection(stringResource(R.string.market_detail_tokens)) {
                tokens.forEach { token ->
                    MarketDetailRow(
                        token.symbol ?: token.name.orEmpty(),
                        listOfNotNull(token.currentPriceDisplay ?: token.priceDisplay, token.priceChangePercentage24hDisplay).joinToString("  "),
                    )
                }
            }
        }
        // The ecosystem section shows its own title when that is non-blank. Each "more" tap
        // launches a new load of all ecosystems. A failed load is swallowed by runCatching and the
        // current list stays, while a successful one replaces the rows.
        if (state.ecosystem.hasDisplayContent) {
            val ecosystem = state.ecosystem
            MarketDetailSection(
                ecosystem.section?.title?.takeIf { it.isNotBlank() } ?: stringResource(R.string.market_detail_ecosystem),
                onMoreClick = { scope.launch { runCatching { loadAllEcosystems() }.onSuccess { allEcosystems = it.ecosystems } } },
            ) {
                (allEcosystems ?: ecosystem.ecosystems).forEach { MarketDetailRow(it.shortName ?: it.name, it.count.toString()) }
                // Categories are shown as one line, each written as its name and count, joined
                // with " · ".
                if (ecosystem.categories.isNotEmpty()) {
                    Text(ecosystem.categories.joinToString(" · ") { "${it.name} ${it.count}" }, color = text3Color(), style = DalvovexTypography.mix12R)
                }
                // At most ten projects are shown. Each is labelled with its category label,
                // falling back to the raw category, and its one-liner is shown only when
                // non-blank.
                ecosystem.projects.take(10).forEach { project ->
                    MarketDetailRow(project.projectName, project.categoryLabel ?: project.category.orEmpty())
                    project.oneLiner?.takeIf { it.isNotBlank() }?.let { Text(it, color = text3Color(), style = DalvovexTypography.mix11R) }
                }
            }
        }
        // Only the first five protocols are shown here, without dividers. The full list is reached
        // only through the popup.
        if (state.defi.hasDisplayContent) {
            MarketDetailSection(stringResource(R.string.chain_detail_defi), onMoreClick = { showDefiPopup = true }) {
                state.defi.list.take(5).forEach { DefiPopupRow(it, showDivider = false) }
            }
        }
        // NFT markets follow the same rule: five rows here, the rest through the popup.
        if (state.nftMarkets.hasDisplayContent) {
            MarketDetailSection(stringResource(R.string.chain_detail_nft_markets), onMoreClick = { showNftPopup = true }) {
                state.nftMarkets.list.take(5).forEach { NftCollectionRow(it, showDivider = false) }
            }
        }
        // Tab titles are resolved from ChainNewsTabTitles in the same order as ChainNewsTabKeys. A
        // tab index therefore names the same tab both in the tabs and in the news popup loader.
        if (state.hasNewsContent) {
            val newsTabs = ChainNewsTabTitles.map { stringResource(it) }
            MarketDetailNewsSection(newsTabs, remember(viewModel) { LoadNewsPopupPageRef(viewModel) }) {
                CountTabs(
                    tabs = newsTabs,
                    counts = emptyList(),
                    selectedIndex = state.selectedNewsTabIndex,
                    onTabClick = viewModel::selectNewsTab,
                    modifier = Modifier.fillMaxWidth().height(36.dp),
                )
                // At most five news titles are shown, each capped at two lines.
                state.news?.list?.take(5)?.forEach { Text(it.title, color = text1Color(), style = DalvovexTypography.mix12R, maxLines = 2) }
            }
        }
        // The section title falls back to a generic string when the list's own title is blank.
        state.similarChains?.list?.takeIf { it.isNotEmpty() }?.let { chains ->
            MarketDetailSection(state.similarChains.title.ifBlank { stringResource(R.string.market_detail_similar) }) {
                chains.forEach { chain ->
                    val name = chain.similarChainName.ifBlank { chain.chainName }
                    // The chain page is opened by name, using similarChainName or, when that is
                    // blank, the chain's own name.
                    MarketDetailLink(name) { onOpenChainDetail(name) }
                }
            }
        }
        state.externalLinks?.list?.takeIf { it.isNotEmpty() }?.let { links ->
            MarketDetailSection(stringResource(R.string.market_detail_links)) {
                // Each link opens its URL through the hybrid web callback.
                links.forEach { link -> MarketDetailLink(link.label) { onOpenHybridWeb(link.url) } }
            }
        }
        // Comments are keyed on the chain name, which the default state also carries before the
        // load finishes.
        viewModel.Comments(
            contentId = state.chainName,
            commentData = MarketDetailCommentData(state.comments, state.likedCommentIds, state.pendingLikeCommentIds),
            isLogin = state.isLogin,
            onLogin = onLogin,
        )
    }
}

/** News tab keys the chain news request takes, in the order selectNewsTab's index follows. */
internal val ChainNewsTabKeys = listOf("official", "media", "security")

/** Titles of ChainNewsTabKeys, same order. */
private val ChainNewsTabTitles = listOf(
    R.string.chain_detail_news_tab_official,
    R.string.chain_detail_news_tab_media,
    R.string.chain_detail_news_tab_security,
)

/** Page size of the chain popups; the page's own first request asks for the same. */
private const val ChainPopupPageSize = 20

/**
 * A paged popup of the chain page (DeFi protocols, NFT collections): it starts from the first page
 * the page holds and loads the next ones from [loadPage] as its end comes into view.
 */
@Composable
private fun <T> ChainPagedPopup(
    title: String,
    initialItems: List<T>,
    initialTotalCount: Int?,
    loadPage: suspend (Int, Int) -> ChainPagedPageResult<T>,
    row: @Composable (T, Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered without keys, so the state is built once, from the first page, total count and
    // page size, each time the popup enters composition. Later changes to initialItems do not
    // reach it.
    val popup = remember { ChainPagedPopupState(initialItems, initialTotalCount, ChainPopupPageSize) }
    val scope = rememberCoroutineScope()
    // launchPopupPage receives the current loading and end flags, along with setters for the
    // loading and error fields; the block is the page fetch itself.
    val loadMore: () -> Unit = {
        launchPopupPage(scope, popup.isLoading, popup.endReached, { popup.isLoading = it }, { popup.error = it }) {
            // nextPage is the page asked for. If loadPage throws, none of the lines below run, so
            // nextPage stays the same and the next attempt asks for the same page again.
            val page = loadPage(popup.nextPage, ChainPopupPageSize)
            popup.items += page.items
            // A page without a total keeps the count already known.
            popup.totalCount = page.totalCount ?: popup.totalCount
            popup.nextPage += 1
            // The end check is recomputed from the items now held, the known total, this page's
            // size and the page size.
            popup.endReached = chainPopupEndReached(popup.items.size, popup.totalCount, page.items.size, ChainPopupPageSize)
            // This is set only after a page has loaded successfully.
            popup.initialized = true
        }
    }
    // The list is drawn from the popup state. A non-null error counts as failed, and every row
    // except the last gets a divider.
    MarketPagedPopup(
        title = title,
        itemCount = popup.items.size,
        isLoading = popup.isLoading,
        failed = popup.error != null,
        endReached = popup.endReached,
        onLoadMore = loadMore,
        onDismiss = onDismiss,
        firstPageLoading = ComposableSingletonsChainDetailPageKt.lambda_1843824079,
    ) { index -> row(popup.items[index], index != popup.items.lastIndex) }
}

/** The spinner of the chain detail popups while their first page loads. */
@Composable
internal fun ChainPopupLoading() {
    // This is a box with full width and vertical padding that centres the spinner.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
        contentAlignment = androidx.compose.ui.Alignment.Center,
    ) {
        // The spinner's height is set to 20dp.
        androidx.compose.material3.CircularProgressIndicator(modifier = Modifier.height(20.dp))
    }
}

/** One DeFi protocol of the chain popup: rank and name, TVL on the chain and its share. */
@Composable
internal fun DefiPopupRow(item: com.dalvovex.wufang.data.remote.dto.ChainDefiProtocolDto, showDivider: Boolean) {
    // The label reads as "rank. name". The value joins TVL on the chain and share with two spaces,
    // leaving out whichever is missing.
    MarketDetailRow("${item.rank}. ${item.protocolName}", listOfNotNull(item.chainTvlDisplay, item.sharePctDisplay).joinToString("  "))
    if (showDivider) androidx.compose.material3.HorizontalDivider(thickness = 0.5.dp, color = com.dalvovex.wufang.feature.home.information.divider())
}

/** One NFT collection of the chain popup: rank and name, floor price and 24h volume. */
@Composable
internal fun NftCollectionRow(item: com.dalvovex.wufang.data.remote.dto.ChainNftCollectionDto, showDivider: Boolean) {
    // The label reads as "rank. name". The value joins floor price and 24h volume with two spaces,
    // leaving out whichever is missing.
    MarketDetailRow("${item.rank}. ${item.collectionName}", listOfNotNull(item.floorPriceDisplay, item.volume24hUsdDisplay).joinToString("  "))
    if (showDivider) androidx.compose.material3.HorizontalDivider(thickness = 0.5.dp, color = com.dalvovex.wufang.feature.home.information.divider())
}
