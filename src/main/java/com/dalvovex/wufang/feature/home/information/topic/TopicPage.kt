/*
 * Shows a topic list: while autoplay is off it shows only a loading indicator, and otherwise it
 * collects the view model's UI state and hands it to DalvoVexPage, whose retry calls loadTopics.
 * Inside, a paging lazy column places the pinned topics in a carousel header and lays out the
 * paged topics two per row. The carousel's pager state drives both the pages and the dot indicator
 * below them, and a coroutine keyed on autoplay and topic count advances it.
 */
package com.dalvovex.wufang.feature.home.information.topic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.PageEmptyContent
import com.dalvovex.wufang.core.designsystem.component.PageLoadingContent
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.HotThemeDto
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import kotlinx.coroutines.delay

@Composable
fun TopicPage(
    autoPlayEnabled: Boolean,
    modifier: Modifier = Modifier,
    viewModel: TopicViewModel = hiltViewModel()
) {
    // While autoPlayEnabled is false, uiState is never collected here, so no topic content
    // composes until the flag turns true.
    if (!autoPlayEnabled) {
        PageLoadingContent(stringResource(R.string.loading), modifier = modifier)
        return
    }
    // The lifecycle-aware collector stops collecting while the screen's lifecycle is below STARTED
    // and resumes when it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The content lambda receives topicState, which carries both the paged topic list and the
    // pinned topics used by the header.
    DalvoVexPage(
        uiState = uiState,
        onRetry = viewModel::loadTopics,
        modifier = modifier,
        loadingMessage = stringResource(R.string.loading),
        emptyMessage = stringResource(R.string.topic_empty)
    ) { topicState ->
        val pagingItems = topicState.topicList.pagingData.collectAsLazyPagingItems()
        DalvoVexPagingLazyColumn(
            items = pagingItems,
            modifier = Modifier.fillMaxSize(),
            loadingText = stringResource(R.string.loading),
            emptyText = stringResource(R.string.topic_empty),
            errorText = stringResource(R.string.load_failed),
            headerContent = {
                if (topicState.pinnedTopics.isNotEmpty()) {
                    // A fixed key keeps the carousel item's identity, and with it the remembered
                    // pager state, stable as paged items load in below it.
                    item(key = "featured") {
                        FeaturedCarousel(topicState.pinnedTopics, autoPlayEnabled)
                    }
                }
            },
            emptyContent = {
                // Without pinned topics show the full-height empty indicator;
                // otherwise only a spacer below the carousel.
                if (topicState.pinnedTopics.isEmpty()) {
                    // fillParentMaxSize sizes the indicator to the lazy column's viewport instead
                    // of wrapping its content.
                    PageEmptyContent(
                        message = stringResource(R.string.topic_empty),
                        modifier = Modifier.fillParentMaxSize()
                    )
                } else {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        ) { itemIndex, _, _ ->
            // Topics are laid out two per row: the row is drawn at each even index and holds the
            // next topic too, so 5 items give 3 rows, the last holding only one card; odd indices
            // draw nothing of their own.
            if (itemIndex % 2 == 0) {
                val leftIndex = itemIndex
                val rightIndex = leftIndex + 1
                // Indexing pagingItems also tells Paging which position is being shown, which can
                // trigger loading of further pages.
                val leftItem = pagingItems[leftIndex]
                // The right neighbour is read only if it exists: with 5 items, index 4 gives
                // rightIndex 5, which is not below 5, so rightItem is null.
                val rightItem = if (rightIndex < pagingItems.itemCount) pagingItems[rightIndex] else null
                // A null left item is a not-yet-loaded slot, and its whole row is skipped until
                // the item arrives.
                if (leftItem != null) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = screenHorizontalPadding, vertical = 5.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        TopicGridCard(
                            topic = leftItem,
                            modifier = Modifier.weight(1f)
                        )
                        if (rightItem != null) {
                            TopicGridCard(
                                topic = rightItem,
                                modifier = Modifier.weight(1f)
                            )
                        } else {
                            // The spacer takes the same weight as a card, so a lone last card
                            // stays at half width like the cards above it.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun FeaturedCarousel(topics: List<HotThemeDto>, autoPlayEnabled: Boolean) {
    // The page count is read through a lambda, so the pager follows changes to the topic list
    // size.
    val pagerState = rememberPagerState { topics.size }
    // Keying on autoPlayEnabled and topics.size cancels and restarts the loop whenever either
    // changes.
    LaunchedEffect(autoPlayEnabled, topics.size) {
        // Zero or one topic leaves nothing to rotate to, so the effect ends at once.
        if (topics.size <= 1 || !autoPlayEnabled) {
            return@LaunchedEffect
        }
        while (true) {
            delay(3_000)
            if (!pagerState.isScrollInProgress) {
                // The modulo wraps the last page back to the first: with 3 topics, page 2 moves to
                // (2 + 1) % 3 = 0. The check above skips the step while a user drag is in
                // progress, and scrollToPage jumps without animation.
                pagerState.scrollToPage((pagerState.currentPage + 1) % topics.size)
            }
        }
    }
    // Horizontal content padding lets the edges of neighbouring pages show beside the current one.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .height(210.dp),
        contentPadding = PaddingValues(horizontal = screenHorizontalPadding),
        pageSpacing = 10.dp
    ) { page ->
        TopicCardItem(
            topic = topics[page],
            modifier = Modifier.padding(horizontal = 2.dp)
        )
    }
    Row(
        modifier = Modifier
            .padding(top = 12.dp, bottom = 4.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One dot per topic: the current page's dot is drawn 18dp wide and the rest 6dp, and the
        // large corner radius turns each into a pill.
        repeat(topics.size) { index ->
            val active = index == pagerState.currentPage
            Box(
                modifier = Modifier
                    .padding(horizontal = 3.dp)
                    .size(width = if (active) 18.dp else 6.dp, height = 6.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(if (active) DalvovexColor.colors.tx1 else SecondaryTextColor().copy(alpha = 0.28f))
            )
        }
    }
}
