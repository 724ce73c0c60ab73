/*
 * Renders the news information tab. It collects the view model's state and hands it to a page
 * wrapper that offers a retry. It then builds a category pager whose collapsible header holds a
 * headline carousel and a hot-topic list. Each category's list is drawn by InfoSubPage. Clicks on
 * headlines or topics become detail routes built from the item's URL and are passed to onNavigate.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.remote.dto.HotThemeDto
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto
import com.dalvovex.wufang.feature.home.SubPage

@Composable
fun InfPage(
    autoPlayEnabled: Boolean,
    onNavigate: (String) -> Unit = {},
    onGotoTopicClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: InfViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state recomposes this page.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The trailing lambda receives page, whose headlines, hot themes, category filters and
    // per-category news lists feed everything below; onRetry reloads the whole index.
    DalvoVexPage(
        modifier = modifier.background(DalvovexColor.colors.bg_0d7),
        uiState = uiState,
        onRetry = viewModel::loadNewsIndex,
    ) { page ->
        val heroItems = page.headlines
        val hotTopics = page.hotThemes
        // Both handlers turn an item into AppRoutes.detail of its link: topics use url, headlines
        // use navigationUrl.
        val goDetailByHotTopic: (HotThemeDto) -> Unit = { topic -> onNavigate(AppRoutes.detail(topic.url)) }
        val goDetailByInfo: (NewsHeadlineDto) -> Unit = { headline -> onNavigate(AppRoutes.detail(headline.navigationUrl)) }

        // autoPlayEnabled also serves as isPageActive. A category becoming visible triggers
        // loadNewsList, and a refresh triggers refreshNewsPage. Each category's list state is
        // looked up in page.newsLists by category.value.
        SubPage(
            uiState = page,
            categories = page.categoryFilters,
            onRetryClick = viewModel::loadNewsIndex,
            onCategoryVisible = viewModel::loadNewsList,
            onRefreshCategory = viewModel::refreshNewsPage,
            isPageActive = autoPlayEnabled,
            categoryContent = { category, _, activeHeaderState, listState, onRefreshStateChange, pageModifier ->
                InfoSubPage(
                    category = category.value,
                    newsListState = page.newsLists.get(category.value),
                    onRefreshStateChange = onRefreshStateChange,
                    parentScrollState = activeHeaderState,
                    listState = listState,
                    onNewsClick = goDetailByInfo,
                    modifier = pageModifier
                )
            },
            modifier = Modifier.fillMaxSize(),
        ) { parentScrollState ->
                    InfPageTopContent(
                        heroItems = heroItems,
                        hotTopics = hotTopics,
                        autoPlayEnabled = autoPlayEnabled,
                        parentScrollState = parentScrollState,
                        onTopicClick = goDetailByHotTopic,
                        onInfoClick = goDetailByInfo,
                        onGotoTopicClick = onGotoTopicClick
                    )
                }
    }
}

/**
 * Builds the collapsible header: a spacer, the headline carousel, then an optional hot-topic
 * section whose "view more" action calls onGotoTopicClick.
 */
@Composable
private fun InfPageTopContent(
    heroItems: List<NewsHeadlineDto>,
    hotTopics: List<HotThemeDto>,
    autoPlayEnabled: Boolean,
    parentScrollState: CollapsibleHeaderState,
    onTopicClick: (HotThemeDto) -> Unit,
    onInfoClick: (NewsHeadlineDto) -> Unit,
    onGotoTopicClick: () -> Unit,
) {
    // Puts 14dp of space above the carousel.
    Spacer(modifier = Modifier.height(14.dp))
    HeroCarousel(
        items = heroItems,
        autoPlayEnabled = autoPlayEnabled,
        parentScrollState = parentScrollState,
        onNewsClick = onInfoClick,
    )
    // The heading and cards are skipped when there are no hot topics, but the carousel above is
    // still shown with an empty headline list.
    if (hotTopics.isNotEmpty()) {
        SectionHead(
            title = stringResource(R.string.hot_topics),
            action = stringResource(R.string.view_more),
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = screenHorizontalPadding),
            allClick = onGotoTopicClick
        )
        // Each topic gets its own card, 16dp below the previous element, and a click passes that
        // topic to onTopicClick.
        hotTopics.forEach { topic ->
            TopicCard(
                topic = topic,
                onClick = { onTopicClick(topic) },
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = screenHorizontalPadding)
            )
        }
    }
}
