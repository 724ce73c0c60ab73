/*
 * Draws the sentiment tab as one lazy list: the collected ui state is given to DalvoVexPage, whose
 * content lambda receives a state and draws the sentiment cards first, then a paged tweet list.
 * The chosen tweet tab and stance live in saveable local state and are combined into an
 * EmotionTweetListRequest. Each new request is sent to viewModel.loadTweetList, and the paging
 * flow for it is read back from state.tweetLists. Range taps on the rankings card and translation
 * taps on tweet rows go through reference objects built from the view model. Translation state
 * comes back in state.tweetTranslations, keyed by each tweet's emotionTweetKey.
 */
package com.dalvovex.wufang.feature.home.information.emotion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.remote.dto.XRecentTweetDto
import com.dalvovex.wufang.feature.component.noRippleClickable
import com.dalvovex.wufang.feature.home.information.CapsuleTabRow
import com.dalvovex.wufang.feature.home.information.InfEmptyState
import com.dalvovex.wufang.feature.home.information.InfErrorState
import com.dalvovex.wufang.feature.home.information.InfLoadingState
import com.dalvovex.wufang.feature.home.information.UnderlineTabRow
import com.dalvovex.wufang.feature.home.information.cardShape
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding

/**
 * The sentiment tab: the market sentiment index, the token sentiment rankings by range, the
 * stance of the top users, and the tweets by tab and stance, each tweet translatable in place.
 */
@Composable
fun EmotionPage(
    autoPlayEnabled: Boolean,
    onNavigate: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    viewModel: EmotionViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // page redraws only from state gathered while it is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    DalvoVexPage(
        uiState = uiState,
        onRetry = viewModel::retry,
        modifier = modifier,
    ) { state ->
        var selectedTab by rememberSaveable(state.defaultTweetListTab) { mutableStateOf(state.defaultTweetListTab) }
        // Null stands for no stance filter; taps on a filter whose value is blank also store null.
        var selectedStance by rememberSaveable { mutableStateOf<String?>(null) }
        // Both the load call and the tweetLists lookup use this one request value, so the list
        // shown always matches the last tab and stance that were picked.
        val request = EmotionTweetListRequest(tab = selectedTab, stance = selectedStance)
        // The effect restarts whenever the request key changes by equals, which asks the view
        // model for the list of the new tab or stance; it does not restart on recompositions that
        // leave the request equal.
        LaunchedEffect(request) { viewModel.loadTweetList(request) }
        // collectAsLazyPagingItems turns the flow for this request into items that drive the rows,
        // the load states and the item count used below.
        val tweets = state.tweetLists.get(request).pagingData.collectAsLazyPagingItems()
        // Remembered per view model so the same callback objects survive recomposition; they are
        // passed where a (String) -> Unit and a (tweet) call are expected.
        val loadRankings = remember(viewModel) { LoadTokenSentimentRankingsRef(viewModel) }
        val toggleTranslation = remember(viewModel) { ToggleTweetTranslationRef(viewModel) }

        // This list has no saved LazyListState, so its scroll position lives only as long as this
        // composition.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            sentimentSections(state, loadRankings, onNavigate)
            item(key = "tweets_title") { EmotionSectionTitle(stringResource(R.string.emotion_tweets)) }
            if (state.tweetListTabs.isNotEmpty()) {
                item(key = "tweet_tabs") {
                    UnderlineTabRow(
                        tabs = state.tweetListTabs.map { it.name },
                        selectedIndex = state.tweetListTabs.indexOfFirst { it.value == selectedTab }.coerceAtLeast(0),
                        onTabClick = { index -> selectedTab = state.tweetListTabs[index].value },
                        dividerThickness = 0.dp,
                    )
                }
            }
            if (state.tweetStanceFilters.isNotEmpty()) {
                item(key = "stance_filters") {
                    CapsuleTabRow(
                        tabs = state.tweetStanceFilters.map { it.name },
                        selectedIndex = state.tweetStanceFilters.indexOfFirst { it.value == selectedStance }
                            .takeIf { it >= 0 } ?: 0,
                        onTabClick = { index ->
                            selectedStance = state.tweetStanceFilters[index].value.ifBlank { null }
                        },
                        modifier = Modifier.padding(horizontal = screenHorizontalPadding, vertical = 8.dp),
                        scrollable = true,
                    )
                }
            }
            // The refresh placeholders show only while the list is empty; once rows exist, a
            // refresh that is loading or has failed leaves the rows in place and adds nothing.
            when (val refresh = tweets.loadState.refresh) {
                is LoadState.Loading -> if (tweets.itemCount == 0) item(key = "tweets_loading") { InfLoadingState() }
                is LoadState.Error -> if (tweets.itemCount == 0) item(key = "tweets_error") {
                    // The error text falls back to the generic load-failed string when the
                    // exception has no message, and retry refreshes the current request only.
                    InfErrorState(refresh.error.message ?: stringResource(R.string.load_failed), { viewModel.refreshTweetList(request) })
                }
                is LoadState.NotLoading -> if (tweets.itemCount == 0) item(key = "tweets_empty") { InfEmptyState() }
            }
            // peek reads an item without triggering a page load, so it is safe for keys. Unloaded
            // slots return null and fall back to "tweet-<index>", for example "tweet-12".
            items(count = tweets.itemCount, key = { index -> tweets.peek(index)?.emotionTweetKey ?: "tweet-$index" }) { index ->
                tweets[index]?.let { tweet ->
                    EmotionTweetRow(
                        tweet = tweet,
                        translation = state.tweetTranslations[tweet.emotionTweetKey],
                        onToggleTranslation = { toggleTranslation(tweet) },
                    )
                }
            }
            // Shown only while the next page is loading. A failed append adds no row here.
            if (tweets.loadState.append is LoadState.Loading) item(key = "tweets_append") { InfLoadingState() }
            item(key = "bottom", content = ComposableSingletonsEmotionPage.lambdaItemSpacer)
        }
    }
}

/**
 * Adds up to three cards. Each card is emitted only when its part of the state is non-null, so a
 * missing part leaves no empty card.
 */
private fun LazyListScope.sentimentSections(
    state: EmotionUiState,
    onRangeSelected: (String) -> Unit,
    onNavigate: (String) -> Unit,
) {
    state.sentimentOverview?.marketSentimentIndex?.let { index ->
        item(key = "market_index") {
            EmotionCard {
                // A blank index name falls back to the localized market-index title.
                Text(text = index.name.ifBlank { stringResource(R.string.emotion_market_index) }, style = DalvovexTypography.h4, color = DalvovexColor.colors.text1)
                Text(text = index.valueText, style = DalvovexTypography.numberLg, color = DalvovexColor.colors.text1)
                Text(text = index.stanceText, style = DalvovexTypography.caption, color = DalvovexColor.colors.text2)
            }
        }
    }
    // The card stays in the list while new rankings load; only its lists are swapped for a
    // spinner.
    state.tokenSentimentRankings?.let { rankings ->
        item(key = "token_rankings") {
            EmotionCard {
                Text(text = stringResource(R.string.emotion_token_rankings), style = DalvovexTypography.h4, color = DalvovexColor.colors.text1)
                if (rankings.ranges.isNotEmpty()) {
                    CapsuleTabRow(
                        tabs = rankings.ranges.map { it.label },
                        selectedIndex = rankings.ranges.indexOfFirst { it.value == state.selectedTokenSentimentRange }.coerceAtLeast(0),
                        onTabClick = { index -> onRangeSelected(rankings.ranges[index].value) },
                        scrollable = true,
                    )
                }
                // While loading, the range tabs above stay clickable and the two lists are hidden.
                if (state.isTokenSentimentRankingsLoading) {
                    InfLoadingState()
                } else {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Builds the bullish and bearish columns from one list of pairs;
                        // weight(1f) on each gives them equal width.
                        listOf(
                            stringResource(R.string.emotion_bullish) to rankings.bullish.list,
                            stringResource(R.string.emotion_bearish) to rankings.bearish.list,
                        ).forEach { (title, list) ->
                            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                                Text(text = title, style = DalvovexTypography.caption, color = DalvovexColor.colors.text3)
                                list.forEach { item ->
                                    Row(
                                        modifier = Modifier.noRippleClickable {
                                            // Rows with a blank coinId take the tap but navigate
                                            // nowhere.
                                            if (item.coinId.isNotBlank()) onNavigate(AppRoutes.coinDetail(item.coinId))
                                        },
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        DalvoVexAsyncImage(model = item.logo, modifier = Modifier.size(18.dp))
                                        Text(
                                            text = item.symbol,
                                            style = DalvovexTypography.bodyStrong,
                                            color = DalvovexColor.colors.text1,
                                            modifier = Modifier.padding(start = 6.dp).weight(1f),
                                        )
                                        // netPercentText is shown as given, with no formatting
                                        // here.
                                        Text(text = item.netPercentText, style = DalvovexTypography.caption, color = DalvovexColor.colors.text2)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    state.topUserStanceDistribution?.let { distribution ->
        item(key = "top_users") {
            val statistics = distribution.statistics
            EmotionCard {
                Text(text = stringResource(R.string.emotion_top_users), style = DalvovexTypography.h4, color = DalvovexColor.colors.text1)
                // Each stance row pairs a label, its statistics and a color: up for bullish, text3
                // for neutral and down for bearish.
                listOf(
                    Triple(stringResource(R.string.emotion_bullish), statistics.bullish, DalvovexColor.colors.up),
                    Triple(stringResource(R.string.emotion_neutral), statistics.neutral, DalvovexColor.colors.text3),
                    Triple(stringResource(R.string.emotion_bearish), statistics.bearish, DalvovexColor.colors.down),
                ).forEach { (label, stance, color) ->
                    Row {
                        Text(text = label, style = DalvovexTypography.caption, color = color, modifier = Modifier.weight(1f))
                        // format uses the default locale and rounds to one decimal. For example,
                        // count 12 and percent 42.36 give "12 · 42.4%", and the decimal mark may
                        // be a comma in some locales.
                        Text(text = "${stance.count} · ${"%.1f".format(stance.percent)}%", style = DalvovexTypography.caption, color = color)
                    }
                }
            }
        }
    }
}

@Composable
private fun EmotionSectionTitle(title: String) {
    Text(
        text = title,
        style = DalvovexTypography.h3,
        color = DalvovexColor.colors.text1,
        modifier = Modifier.padding(horizontal = screenHorizontalPadding, vertical = 10.dp),
    )
}

@Composable
private fun EmotionCard(content: @Composable () -> Unit) {
    // The outer padding sits outside the background and the inner 14.dp sits inside it, so cards
    // keep a gap between them while their content is inset.
    Column(
        modifier = Modifier
            .padding(horizontal = screenHorizontalPadding, vertical = 6.dp)
            .fillMaxWidth()
            .background(DalvovexColor.colors.surface1, cardShape)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { content() }
}

@Composable
private fun EmotionTweetRow(
    tweet: XRecentTweetDto,
    translation: EmotionTweetTranslationState?,
    onToggleTranslation: () -> Unit,
) {
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = screenHorizontalPadding, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            DalvoVexAsyncImage(model = tweet.avatarUrl, modifier = Modifier.size(28.dp))
            Column(modifier = Modifier.padding(start = 8.dp).weight(1f)) {
                Text(text = tweet.name.orEmpty(), style = DalvovexTypography.listTitle, color = colors.text1, maxLines = 1)
                Text(text = "@${tweet.username.orEmpty()} · ${tweet.tweetCreatedAt.orEmpty()}", style = DalvovexTypography.listDesc, color = colors.text3, maxLines = 1)
            }
        }
        // The translated text is shown only when isTranslated is true, and the original is used
        // when translatedText is null; a null fullText becomes an empty string on the next line.
        val shown = if (translation?.isTranslated == true) translation.translatedText ?: tweet.fullText else tweet.fullText
        Text(text = shown.orEmpty(), style = DalvovexTypography.body, color = colors.text1, maxLines = 8, overflow = TextOverflow.Ellipsis)
        // The link reads show-original while translated and translate otherwise. While a
        // translation is loading it turns text3 and ignores taps, so a second request cannot
        // start.
        Text(
            text = stringResource(if (translation?.isTranslated == true) R.string.emotion_show_original else R.string.emotion_translate),
            style = DalvovexTypography.caption,
            color = if (translation?.isLoading == true) colors.text3 else colors.brand500,
            modifier = Modifier.noRippleClickable { if (translation?.isLoading != true) onToggleTranslation() },
        )
    }
}
