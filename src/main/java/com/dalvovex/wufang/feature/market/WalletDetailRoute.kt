/*
 * Collects the wallet detail view model's state and unwraps a Success into WalletDetailUiState, so
 * the body reads fields from one object. MarketDetailScaffold receives both the raw state and its
 * loading, error and content flags, with retry wired to loadDetail. Inside, the body stacks
 * profile, follow button, cards, AI questions, sections, news and comments. Taps either call back
 * into the view model (follow, news tab, news popup) or leave the screen through onBack, onLogin,
 * onAskAi or the navigation controller.
 */
package com.dalvovex.wufang.feature.market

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
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.components.HeroActionButton

/**
 * Wallet-app detail: profile, cards, the AI questions (each asks the AI tab), the sections of
 * [WalletDetailSections], news tabs (their "more" opens the news popup), follow, share and comments.
 */
@Composable
fun WalletDetailRoute(
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onAskAi: (String) -> Unit,
    viewModel: WalletDetailViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Any state other than Success yields a fresh default WalletDetailUiState, so detail is null
    // and the title uses walletId.
    val state = (uiState as? UiState.Success<WalletDetailUiState>)?.data ?: WalletDetailUiState()
    val detail = state.detail
    val navController = LocalNavController.current
    MarketDetailScaffold(
        title = detail?.name ?: state.walletId,
        uiState = uiState,
        isLoading = state.isLoading,
        errorMessage = state.errorMessage,
        hasContent = state.hasContent,
        shareConfig = state.shareConfig,
        onBack = onBack,
        onRetry = viewModel::loadDetail,
    ) {
        // Rating and intro appear only once detail is present; the intro is cut to four lines with
        // an ellipsis.
        detail?.let {
            Column(modifier = Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp)) {
                Text(it.rating, color = text1Color(), style = DalvovexTypography.mix16S)
                Text(it.intro, color = text3Color(), style = DalvovexTypography.mix12R, maxLines = 4, overflow = TextOverflow.Ellipsis)
            }
        }
        MarketDetailActions {
            // Logged-out taps go to login, and taps while a watchlist change is in flight are
            // dropped, so repeated taps do not start extra toggles. The button uses the brand
            // style only while the wallet is not followed.
            HeroActionButton(
                text = stringResource(if (state.isFollow) R.string.market_detail_following else R.string.market_detail_follow),
                modifier = Modifier.weight(1f),
                isBrand = !state.isFollow,
                onClick = { if (!state.isLogin) onLogin() else if (!state.isWatchlistMutating) viewModel.toggleFollowWallet() },
            )
        }
        // The basic-info section is skipped when detail or its cards are missing or the card list
        // is empty.
        detail?.cards?.takeIf { it.isNotEmpty() }?.let { cards ->
            MarketDetailSection(stringResource(R.string.market_detail_basic_info)) {
                cards.forEach { MarketDetailRow(it.title, it.value) }
            }
        }
        // Questions are drawn only when non-empty; a blank section title falls back to the Ask AI
        // string, and tapping a question hands its text to onAskAi.
        state.aiAsk?.questions?.takeIf { it.isNotEmpty() }?.let { questions ->
            MarketDetailSection(state.aiAsk.title.ifBlank { stringResource(R.string.market_detail_ask_ai) }) {
                questions.forEach { question ->
                    Text(
                        question.text,
                        color = text1Color(),
                        style = DalvovexTypography.mix12M,
                        modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            onAskAi(question.text)
                        },
                    )
                }
            }
        }
        // Blank URLs are ignored; any other URL opens in the hybrid web route.
        WalletDetailSections(state) { url -> if (url.isNotBlank()) navController.navigate(AppRoutes.hybridWeb(url)) }
        // Server tabs use name, else title; with no server tabs the labels come from the
        // WalletNewsTab entries in declaration order, and selectedNewsTabIndex points into this
        // list.
        val newsTabs = state.newsTabs.map { it.name.ifBlank { it.title } }.ifEmpty { WalletNewsTab.entries.map { stringResource(it.titleRes) } }
        // The popup reference is remembered per view model, so recompositions pass the same
        // instance.
        MarketDetailNewsSection(newsTabs, remember(viewModel) { WalletDetailLoadNewsPopupPageRef(viewModel) }) {
            CountTabs(
                tabs = newsTabs,
                counts = emptyList(),
                selectedIndex = state.selectedNewsTabIndex,
                onTabClick = viewModel::selectNewsTab,
                modifier = Modifier.fillMaxWidth().height(36.dp),
            )
            // At most five titles of the loaded news list are shown; null news shows none.
            state.news?.list?.take(5)?.forEach { Text(it.title, color = text1Color(), style = DalvovexTypography.mix12R, maxLines = 2) }
        }
        // Liked and pending-like comment ids travel with the comments, and walletId serves as the
        // content id.
        viewModel.Comments(
            contentId = state.walletId,
            commentData = MarketDetailCommentData(state.comments, state.likedCommentIds, state.pendingLikeCommentIds),
            isLogin = state.isLogin,
            onLogin = onLogin,
        )
    }
}

/** News tab keys the wallet news request takes, in WalletNewsTab order. */
internal val walletNewsTabKeys = listOf("security", "official", "media")
