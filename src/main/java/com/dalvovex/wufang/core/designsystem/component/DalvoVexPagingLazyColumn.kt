/*
 * Draws paged data as one lazy list with shared placeholder and footer handling. The state-taking
 * overload collects the pager flow into LazyPagingItems and passes every argument on to the items
 * overload, which does the work. That overload reports the refresh flag through a LaunchedEffect
 * and draws the header. It then adds either one placeholder item when nothing is loaded, or the
 * items followed by a footer item. footerState turns the refresh and append load states into a
 * PaginatedListFooterState, and PagingStateText draws the placeholder text or an error with retry.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.paging.DalvoVexPagingListState

/**
 * Paged list of a [DalvoVexPagingListState]: [headerContent] first, then the items, then a footer
 * built from the append state. While the list holds no item it shows the loading text, the error
 * text with a retry, or [emptyContent] (the empty text when none is given) below the header.
 * [onRefreshStateChange] hears whether the first page (or a refresh) is loading.
 */
@Composable
fun <T : Any> DalvoVexPagingLazyColumn(
    state: DalvoVexPagingListState<T>,
    key: ((index: Int, item: T?) -> Any)? = null,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    headerContent: LazyListScope.() -> Unit = {},
    loadingText: String = stringResource(R.string.loading),
    emptyText: String = stringResource(R.string.no_data),
    errorText: String = stringResource(R.string.load_failed),
    onRefreshStateChange: (Boolean) -> Unit = {},
    emptyContent: (@Composable LazyItemScope.() -> Unit)? = null,
    footerContent: @Composable LazyItemScope.(PaginatedListFooterState, onRetryClick: () -> Unit) -> Unit = lambda_neg714984376,
    itemContent: @Composable LazyItemScope.(index: Int, item: T, itemCount: Int) -> Unit,
) {
    // The flow is collected inside this composable, so a caller that needs the LazyPagingItems
    // handle itself collects it and calls the other overload.
    DalvoVexPagingLazyColumn(
        items = state.pagingData.collectAsLazyPagingItems(),
        key = key,
        modifier = modifier,
        listState = listState,
        headerContent = headerContent,
        loadingText = loadingText,
        emptyText = emptyText,
        errorText = errorText,
        onRefreshStateChange = onRefreshStateChange,
        emptyContent = emptyContent,
        footerContent = footerContent,
        itemContent = itemContent,
    )
}

/**
 * The same list for [LazyPagingItems] collected by the caller.
 */
@Composable
fun <T : Any> DalvoVexPagingLazyColumn(
    items: LazyPagingItems<T>,
    key: ((index: Int, item: T?) -> Any)? = null,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    headerContent: LazyListScope.() -> Unit = {},
    loadingText: String = stringResource(R.string.loading),
    emptyText: String = stringResource(R.string.no_data),
    errorText: String = stringResource(R.string.load_failed),
    onRefreshStateChange: (Boolean) -> Unit = {},
    emptyContent: (@Composable LazyItemScope.() -> Unit)? = null,
    footerContent: @Composable LazyItemScope.(PaginatedListFooterState, onRetryClick: () -> Unit) -> Unit = lambda_neg862971835,
    itemContent: @Composable LazyItemScope.(index: Int, item: T, itemCount: Int) -> Unit,
) {
    val refresh = items.loadState.refresh
    val isRefreshing = refresh is LoadState.Loading
    // Keyed on the Boolean, so the callback runs at first composition and then only when refresh
    // loading starts or stops, not on every recomposition.
    LaunchedEffect(isRefreshing) {
        onRefreshStateChange(isRefreshing)
    }

    LazyColumn(modifier = modifier, state = listState) {
        headerContent()
        // With zero items only one placeholder item follows the header, and the return below skips
        // the items and the footer. Loading is checked before Error. emptyContent, or the empty
        // text when none is given, shows only when the refresh is neither, for example after an
        // empty first page.
        if (items.itemCount == 0) {
            // LazyColumn requires unique keys, so the values returned by key must never equal this
            // fixed key or the footer key.
            item(key = "paging_list_state", contentType = "paging_list_state") {
                when {
                    refresh is LoadState.Loading -> PagingStateText(loadingText)
                    refresh is LoadState.Error -> PagingStateText(
                        text = errorText,
                        onRetry = items::retry,
                    )
                    emptyContent != null -> emptyContent()
                    else -> PagingStateText(emptyText)
                }
            }
            return@LazyColumn
        }
        // The key lambda reads through peek, which returns the loaded item without counting as an
        // access, so computing keys does not start page loads. It can return null for a position
        // that is not loaded yet, which is why key takes T?.
        items(
            count = items.itemCount,
            key = key?.let { itemKey -> { index: Int -> itemKey(index, items.peek(index)) } },
        ) { index ->
            val item = items[index]
            // items[index], unlike peek, marks the position as accessed, and that is what lets
            // Paging fetch further pages while the list scrolls. A null placeholder draws nothing.
            if (item != null) {
                itemContent(index, item, items.itemCount)
            }
        }
        // The footer item is added only after at least one item. Its content is whatever
        // footerContent draws for the current state, and it is given retry.
        item(key = "paging_list_footer", contentType = "paging_list_footer") {
            footerContent(items.footerState(), items::retry)
        }
    }
}

/** Footer state of a list that already shows items, read from its refresh and append states. */
private fun LazyPagingItems<*>.footerState(): PaginatedListFooterState {
    val refresh = loadState.refresh
    val append = loadState.append
    // The cases are checked top-down, so refresh states win over append states. With refresh
    // Loading and append Error, the result is Refreshing. NoMore is returned only when neither
    // load is loading or failed and append has reached the end.
    return when {
        refresh is LoadState.Loading -> PaginatedListFooterState.Refreshing
        refresh is LoadState.Error -> PaginatedListFooterState.RefreshFailed(refresh.error)
        append is LoadState.Loading -> PaginatedListFooterState.Loading
        append is LoadState.Error -> PaginatedListFooterState.Failed(append.error)
        append.endOfPaginationReached -> PaginatedListFooterState.NoMore
        else -> PaginatedListFooterState.Idle
    }
}

@Composable
private fun LazyItemScope.PagingStateText(
    text: String,
    onRetry: (() -> Unit)? = null,
) {
    // fillParentMaxHeight(0.6f) sizes the box to 60% of the list viewport. On a 1000 px tall list
    // the box is 600 px high with the text centred in it.
    Box(
        modifier = Modifier.fillParentMaxWidth().fillParentMaxHeight(0.6f),
        contentAlignment = Alignment.Center,
    ) {
        // Of the placeholder cases, only the refresh-error branch passes a retry, which switches
        // to the shared error component.
        if (onRetry == null) {
            Text(text = text, color = DalvovexColor.colors.text3, style = DalvovexTypography.mix14R)
        } else {
            StateConfigErrorContent(
                errorText = text,
                onRetry = onRetry,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
