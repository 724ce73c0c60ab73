package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import com.dalvovex.wufang.feature.market.MarketDetailRow
import com.dalvovex.wufang.feature.market.MarketDetailScaffold
import com.dalvovex.wufang.feature.market.MarketDetailSection
import com.dalvovex.wufang.feature.market.components.HeroActionButton

/**
 * Chain detail: profile and cards, TVL history, news tabs, similar chains (each opens its own
 * chain page), follow, share and comments.
 */
@Composable
fun ChainDetailRoute(
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onOpenHybridWeb: (String) -> Unit,
    onOpenChainDetail: (String) -> Unit,
    viewModel: ChainDetailViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val state = (uiState as? UiState.Success<ChainDetailUiState>)?.data ?: ChainDetailUiState()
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
            Text(state.info.chainLayer, color = text3Color(), style = DalvovexTypography.mix12R)
            Text(state.info.description.orEmpty(), color = text1Color(), style = DalvovexTypography.mix12R, maxLines = 4, overflow = TextOverflow.Ellipsis)
        }
        MarketDetailActions {
            HeroActionButton(
                text = stringResource(if (state.isFollowed) R.string.market_detail_following else R.string.market_detail_follow),
                modifier = Modifier.weight(1f),
                isBrand = !state.isFollowed,
                onClick = { if (!state.isLogin) onLogin() else if (!state.isFollowMutating) viewModel.toggleFollowChain() },
            )
        }
        val cards = state.profile.cards.ifEmpty { state.info.cards }
        if (cards.isNotEmpty()) {
            MarketDetailSection(stringResource(R.string.market_detail_basic_info)) {
                cards.forEach { MarketDetailRow(it.title, it.display ?: it.value?.toString().orEmpty()) }
            }
        }
        ChainTvlHistoryCard(dto = state.tvlHistory, isLoading = state.isLoading, modifier = Modifier.padding(horizontal = ScreenHorizontalPadding))
        if (state.hasNewsContent) {
            MarketDetailSection(stringResource(R.string.market_detail_news)) {
                CountTabs(
                    tabs = ChainNewsTabTitles.map { stringResource(it) },
                    counts = emptyList(),
                    selectedIndex = state.selectedNewsTabIndex,
                    onTabClick = viewModel::selectNewsTab,
                    modifier = Modifier.fillMaxWidth().height(36.dp),
                )
                state.news?.list?.take(5)?.forEach { Text(it.title, color = text1Color(), style = DalvovexTypography.mix12R, maxLines = 2) }
            }
        }
        state.similarChains?.list?.takeIf { it.isNotEmpty() }?.let { chains ->
            MarketDetailSection(state.similarChains.title.ifBlank { stringResource(R.string.market_detail_similar) }) {
                chains.forEach { chain ->
                    val name = chain.similarChainName.ifBlank { chain.chainName }
                    Text(
                        name,
                        color = text1Color(),
                        style = DalvovexTypography.mix12M,
                        modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            onOpenChainDetail(name)
                        },
                    )
                }
            }
        }
        state.externalLinks?.list?.takeIf { it.isNotEmpty() }?.let { links ->
            MarketDetailSection(stringResource(R.string.market_detail_links)) {
                links.forEach { link ->
                    Text(
                        link.label,
                        color = text1Color(),
                        style = DalvovexTypography.mix12M,
                        modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            onOpenHybridWeb(link.url)
                        },
                    )
                }
            }
        }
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

/** The spinner of the chain detail popups while their first page loads. */
@Composable
internal fun ChainPopupLoading() {
    androidx.compose.foundation.layout.Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
        contentAlignment = androidx.compose.ui.Alignment.Center,
    ) {
        androidx.compose.material3.CircularProgressIndicator(modifier = Modifier.height(20.dp))
    }
}

/** One DeFi protocol of the chain popup: rank and name, TVL on the chain and its share. */
@Composable
internal fun DefiPopupRow(item: com.dalvovex.wufang.data.remote.dto.ChainDefiProtocolDto, showDivider: Boolean) {
    MarketDetailRow("${item.rank}. ${item.protocolName}", listOfNotNull(item.chainTvlDisplay, item.sharePctDisplay).joinToString("  "))
    if (showDivider) androidx.compose.material3.HorizontalDivider(thickness = 0.5.dp, color = com.dalvovex.wufang.feature.home.information.divider())
}

/** One NFT collection of the chain popup: rank and name, floor price and 24h volume. */
@Composable
internal fun NftCollectionRow(item: com.dalvovex.wufang.data.remote.dto.ChainNftCollectionDto, showDivider: Boolean) {
    MarketDetailRow("${item.rank}. ${item.collectionName}", listOfNotNull(item.floorPriceDisplay, item.volume24hUsdDisplay).joinToString("  "))
    if (showDivider) androidx.compose.material3.HorizontalDivider(thickness = 0.5.dp, color = com.dalvovex.wufang.feature.home.information.divider())
}
