/*
 * Renders the flash news page by feeding the view model's collected UI state into SubPage, which
 * supplies the tabs, retry, refresh and per-category content slots. A category tab shows a
 * FlashSubPage only once its entry exists in flashLists. A hot-items card sits above the tabs when
 * there are items. One list video player state is shared by every category page.
 */
package com.dalvovex.wufang.feature.home.information.flash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.feature.home.SubPage

/**
 * autoPlayEnabled also marks the whole page as active; a category autoplays only while it is also
 * the active tab.
 */
@Composable
fun FlashPage(
    autoPlayEnabled: Boolean,
    onNavigate: (route: String) -> Unit = {},
    modifier: Modifier = Modifier,
    viewModel: FlashViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so updates stop while the screen is below the started
    // state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val listVideoPlayerState = rememberListVideoPlayerState()
    // Stop list video playback as soon as auto-play gets disabled.
    LaunchedEffect(autoPlayEnabled) {
        // Only the disable transition acts here; turning auto-play back on relaunches the effect
        // without calling anything.
        if (!autoPlayEnabled) {
            listVideoPlayerState.pauseForLifecycle()
        }
    }

    // Refreshing a category reloads the index and that category's list, while retry reloads only
    // the index and a category becoming visible loads only its own list.
    SubPage(
        uiState = uiState,
        categories = uiState.categoryFilters,
        onRetryClick = viewModel::loadFlashIndex,
        onCategoryVisible = viewModel::loadFlashList,
        onRefreshCategory = { category ->
            viewModel.loadFlashIndex()
            viewModel.refreshFlashList(category)
        },
        categoryContent = { filter, isCategoryActive, parentScrollState, lazyListState, onRefreshStateChange, pageModifier ->
            uiState.flashLists[filter.value]?.let { listState ->
                FlashSubPage(
                    category = filter.value,
                    listState = listState,
                    autoPlayActive = autoPlayEnabled && isCategoryActive,
                    listVideoPlayerState = listVideoPlayerState,
                    onlyTitle = uiState.onlyTitleSelected,
                    onOnlyTitleChange = viewModel::setOnlyTitleSelected,
                    onRefresh = { viewModel.refreshFlashList(filter.value) },
                    onLoadMore = { viewModel.loadMoreFlashList(filter.value) },
                    pendingHelpfulFlashIds = uiState.pendingHelpfulFlashIds,
                    onSubmitFeedback = viewModel::submitHelpfulFeedback,
                    onItemClick = { item -> onNavigate(AppRoutes.detail(item.url)) },
                    onRefreshStateChange = onRefreshStateChange,
                    parentScrollState = parentScrollState,
                    lazyListState = lazyListState,
                    modifier = pageModifier,
                )
            }
        },
        contentBeforeTabs = {
            val hotItems = uiState.hotItems
            if (hotItems.isNotEmpty()) {
                // Hot items and list items both open the detail route built from the item's url.
                FlashHotCard(
                    items = hotItems,
                    onItemClick = { item -> onNavigate(AppRoutes.detail(item.url)) },
                )
            }
        },
        modifier = modifier,
        loadingMessage = stringResource(R.string.loading),
        isPageActive = autoPlayEnabled,
    )
}
