package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.components.HeroActionButton

/**
 * Exchange detail: header with rating and follow, basic facts, trading pairs by type, volume,
 * news and comments.
 */
@Composable
fun ExchangeDetailRoute(
    onBack: () -> Unit,
    onLogin: () -> Unit,
    viewModel: ExchangeDetailViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val state = (uiState as? UiState.Success<ExchangeDetailUiState>)?.data ?: ExchangeDetailUiState()
    val header = state.header
    MarketDetailScaffold(
        title = header?.name ?: state.exchangeId,
        uiState = uiState,
        isLoading = state.isLoading,
        errorMessage = state.errorMessage,
        hasContent = state.hasContent,
        shareConfig = state.shareConfig,
        onBack = onBack,
        onRetry = viewModel::loadDetail,
    ) {
        header?.let {
            Column(modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp)) {
                Text(it.rating.ifBlank { it.overallScoreText }, color = text1Color(), style = DalvovexTypography.mix16S)
                Text(it.digest.ifBlank { it.description }, color = text3Color(), style = DalvovexTypography.mix12R, maxLines = 4, overflow = TextOverflow.Ellipsis)
            }
        }
        MarketDetailActions {
            HeroActionButton(
                text = stringResource(if (state.isFollowed) R.string.market_detail_following else R.string.market_detail_follow),
                modifier = Modifier.weight(1f),
                isBrand = !state.isFollowed,
                onClick = { if (!state.isLogin) onLogin() else if (!state.isFollowMutating) viewModel.toggleFollowExchange() },
            )
        }
        state.basicInfo?.takeIf { it.isNotEmpty() }?.let { infos ->
            MarketDetailSection(stringResource(R.string.market_detail_basic_info)) {
                infos.forEach { MarketDetailRow(it.key, it.value) }
            }
        }
        state.tradingPairsMenu?.let { menu ->
            MarketDetailSection(stringResource(R.string.market_detail_trading_pairs)) {
                PairMenuTabs(items = menu.type.getOrNull(0).orEmpty(), selectedKey = state.selectedPairType, onSelect = viewModel::selectPairType)
                PairMenuTabs(items = menu.type.getOrNull(1).orEmpty(), selectedKey = state.selectedPairQuote, onSelect = viewModel::selectPairQuote)
                state.tradingPairs?.list?.take(10)?.forEach { pair -> MarketDetailRow(pair.pair, pair.typeText) }
            }
        }
        state.newsUpdates?.list?.takeIf { it.isNotEmpty() }?.let { news ->
            MarketDetailSection(stringResource(R.string.market_detail_news)) {
                news.take(5).forEach { Text(it.title, color = text1Color(), style = DalvovexTypography.mix12R, maxLines = 2) }
            }
        }
        viewModel.Comments(
            contentId = state.exchangeId,
            commentData = MarketDetailCommentData(state.comments, state.likedCommentIds, state.pendingLikeCommentIds),
            isLogin = state.isLogin,
            onLogin = onLogin,
        )
    }
}

@Composable
private fun PairMenuTabs(
    items: List<com.dalvovex.wufang.data.remote.dto.ExchangeMenuItemDto>,
    selectedKey: String,
    onSelect: (String) -> Unit,
) {
    if (items.isEmpty()) return
    com.dalvovex.wufang.feature.home.information.CountTabs(
        tabs = items.map { it.name },
        counts = emptyList(),
        selectedIndex = items.indexOfFirst { it.key == selectedKey }.coerceAtLeast(0),
        onTabClick = { index: Int -> onSelect(items[index].key) },
    )
}
