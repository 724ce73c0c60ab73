/*
 * Shows one category's paged news list under a collapsible header. The list's nested scroll is
 * joined to the parent header state through a vertical link connection. Each row gets a key built
 * from the category. Cards draw a divider on every row but the last, a fixed spacer item sits
 * above the first card, and refresh changes are passed up tagged with the category.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.core.designsystem.component.rememberVerticalScrollLinkConnection
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPagingLazyColumn
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

@Composable
@Suppress("LongParameterList")
fun InfoSubPage(
    category: String,
    newsListState: DalvoVexPagingListState<NewsHeadlineDto>,
    onRefreshStateChange: (category: String, isRefreshing: Boolean) -> Unit,
    parentScrollState: CollapsibleHeaderState,
    listState: LazyListState,
    onNewsClick: (NewsHeadlineDto) -> Unit,
    modifier: Modifier = Modifier,
) {
    val resolvedModifier = modifier.nestedScroll(
        connection = rememberVerticalScrollLinkConnection(
            parentScrollState,
            listState,
        ),
    )
    // Remembered per category, so the key lambda is rebuilt only when the category changes. Null
    // (placeholder) rows get "$category-placeholder-$index".
    val itemKey = remember(category) {
        { index: Int, item: NewsHeadlineDto? ->
            item?.let { dto -> dto.listItemKey(category = category, index = index) }
                ?: "$category-placeholder-$index"
        }
    }

    // The divider rule is index < itemCount - 1. With 5 items, rows 0 to 3 get a divider and row 4
    // does not.
    DalvoVexPagingLazyColumn(
        newsListState,
        itemKey,
        itemContent = { index, item, itemCount ->
            NewsTypedItemCard(
                item = item,
                showDivider = index < itemCount - 1,
                onNewsClick = onNewsClick,
                modifier = Modifier.padding(horizontal = screenHorizontalPadding),
            )
        },
        modifier = resolvedModifier,
        listState = listState,
        headerContent = {
            item(key = "news_list_top_space") {
                Spacer(
                    modifier = Modifier.height(newsListTopSpace),
                )
            }
        },
        onRefreshStateChange = { isRefreshing ->
            onRefreshStateChange(category, isRefreshing)
        },
    )
}

// Space between the category tabs and the first news item.
private val newsListTopSpace = 12.dp

// Prefers the id, then the navigation URL, image URL and title; falls back to the list index.
private fun NewsHeadlineDto.listItemKey(
    category: String,
    index: Int,
): String {
    // The category prefix keeps keys from different categories apart even when the same item
    // appears in both lists.
    return "$category-" + when {
        // `id > ""` holds for any non-empty id, even whitespace-only, while the later branches use
        // isNotBlank. For example, id "42" gives "cat-TYPE-42".
        id > "" -> "${newsItemType.name}-$id"
        navigationUrl.isNotBlank() -> "${newsItemType.name}-$navigationUrl"
        imageUrl.isNotBlank() -> "${newsItemType.name}-$imageUrl"
        title.isNotBlank() -> "${newsItemType.name}-$title"
        else -> "${newsItemType.name}-$index"
    }
}
