/*
 * Global search screen driven by SearchViewModel. It shows a search bar holding the local keyword.
 * Below it comes either the recent and hot searches, when there is no request, or the result tabs
 * with a paged result list. A request is the view model's active request or, failing that, one
 * rebuilt from the cached result. Its presence decides both which content is shown and whether
 * system back clears the search. Every submit goes through submit, which trims the text, records
 * it as recent and starts a search; paging follows the list's scroll position, and results render
 * as entity cards or plain rows depending on type.
 */
package com.dalvovex.wufang.feature.search

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto
import com.dalvovex.wufang.feature.component.noRippleClickable
import com.dalvovex.wufang.feature.home.information.InfErrorState
import com.dalvovex.wufang.feature.home.information.InfLoadingState
import com.dalvovex.wufang.feature.home.information.UnderlineTabRow
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding

/** Result types shown as entity cards (with watchlist and price alert actions where the view model keeps their state). */
private val EntityResultTypes = setOf("coin", "token", "project", "entity")

/**
 * Global search: recent and hot searches until a keyword is searched, then the result tabs with
 * paged results; entity results carry the watchlist and price alert actions.
 */
@Composable
fun SearchRoute(
    coinId: String,
    onRetryHome: () -> Unit,
    onOpenChangelog: (String) -> Unit,
    onOpenNewSubscription: (String) -> Unit,
    onOpenSubscription: () -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val colors = DalvovexColor.colors
    // The keyword is saved across recreation and seeded from coinId only on first composition. A
    // later coinId reaches the field through the effect below, which calls submit.
    var keyword by rememberSaveable { mutableStateOf(coinId) }
    // A tab shown again from the cache has no active request, only its result.
    val request = uiState.activeRequest ?: uiState.searchResult?.let { SearchRequest(it.keyword, it.type) }

    // Blank or whitespace-only text is ignored. The type defaults to the current request's tab, so
    // submitting "  btc " while tab "x" is open sets keyword to "btc" and searches ("btc", "x").
    // With no request, it searches "all".
    fun submit(text: String, type: String = request?.type ?: "all") {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return
        keyword = trimmed
        viewModel.addRecentSearch(trimmed)
        viewModel.search(trimmed, type)
    }
    // Remembers the last coinId submitted and is saved across recreation. When the effect reruns
    // after the screen is restored, the same coinId is not submitted again; each new non-blank
    // coinId is submitted once.
    var submittedCoinId by rememberSaveable { mutableStateOf("") }
    LaunchedEffect(coinId) {
        if (coinId.isNotBlank() && coinId != submittedCoinId) {
            submittedCoinId = coinId
            submit(coinId)
        }
    }
    // Back is taken over only while a request exists. It empties the field and clears the search,
    // which brings back the default content; with no request, back falls through to the next
    // handler.
    BackHandler(enabled = request != null) {
        keyword = ""
        viewModel.clearSearch()
    }

    Column(modifier = Modifier.fillMaxSize().background(colors.bg).statusBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = screenHorizontalPadding, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(38.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(colors.surface2)
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.Search, contentDescription = null, tint = colors.text3, modifier = Modifier.size(18.dp))
                Box(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
                    // The hint is drawn under the text field in the same Box, and only while the
                    // field is empty.
                    if (keyword.isEmpty()) {
                        Text(stringResource(R.string.search_hint), style = DalvovexTypography.body, color = colors.text3)
                    }
                    BasicTextField(
                        value = keyword,
                        onValueChange = { keyword = it },
                        singleLine = true,
                        textStyle = DalvovexTypography.body.copy(color = colors.text1),
                        cursorBrush = SolidColor(colors.brand500),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { submit(keyword) }),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // The clear icon shows only when there is text and does the same as back: it
                // empties the field and clears the search.
                if (keyword.isNotEmpty()) {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = null,
                        tint = colors.text3,
                        modifier = Modifier.size(16.dp).noRippleClickable {
                            keyword = ""
                            viewModel.clearSearch()
                        },
                    )
                }
            }
            // Cancel leaves through onRetryHome and does not clear the search itself.
            Text(
                text = stringResource(R.string.search_cancel),
                style = DalvovexTypography.body,
                color = colors.text1,
                modifier = Modifier.padding(start = 12.dp).noRippleClickable(onClick = onRetryHome),
            )
        }

        // No active or cached request means nothing has been searched yet, so recent and hot
        // searches are shown instead of results.
        if (request == null) {
            SearchDefaultContent(
                uiState = uiState,
                onKeywordClick = { submit(it) },
                onRemoveRecent = viewModel::removeRecentSearch,
                onClearRecent = viewModel::clearRecentSearches,
                onRetry = viewModel::retryChrome,
                errorText = uiState.errorMessage?.asString(context),
            )
        } else {
            // Tab labels add the count only when it is positive, so label "Coin" with count 12
            // reads "Coin 12". The selected tab is the one whose key equals the request's type, or
            // 0 when none matches. A tab click searches the same keyword under that tab's key.
            if (uiState.baseTabs.isNotEmpty()) {
                UnderlineTabRow(
                    tabs = uiState.baseTabs.map { if (it.count > 0) "${it.label} ${it.count}" else it.label },
                    selectedIndex = uiState.baseTabs.indexOfFirst { it.key == request.type }.coerceAtLeast(0),
                    onTabClick = { index -> viewModel.search(request.keyword, uiState.baseTabs[index].key) },
                )
            }
            val result = uiState.searchResult
            val listState = rememberLazyListState()
            // Restarted for each new request, so paging follows the current keyword and type. The
            // flow is true when the last visible item is within three of the end: with 20 items
            // and item 17 visible, 17 >= 17 is true. An empty list also counts, since 0 >= -3.
            // distinctUntilChanged passes only changes, and the check reads the latest uiState
            // because the delegated state is read when the lambda runs.
            LaunchedEffect(listState, request) {
                snapshotFlow {
                    val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                    last >= listState.layoutInfo.totalItemsCount - 3
                }.distinctUntilChanged().collect(LoadMoreCollector {
                    if (uiState.searchResult?.canLoadMore == true) viewModel.loadMore(request.keyword, request.type)
                })
            }
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                // Branches are checked in order. The spinner and the error replace the list only
                // when there is no result yet; a missing or empty result then shows the empty
                // item; otherwise the sections render.
                when {
                    uiState.isSearching && result == null ->
                        item(key = "loading", content = ComposableSingletonsSearchScreenKt.firstLoadingItem)
                    // Retry repeats the same keyword and type.
                    uiState.searchErrorMessage != null && result == null -> item(key = "error") {
                        InfErrorState(uiState.searchErrorMessage!!.asString(context), { viewModel.search(request.keyword, request.type) })
                    }
                    result == null || result.isEmpty ->
                        item(key = "empty", content = ComposableSingletonsSearchScreenKt.emptyStateItem)
                    else -> {
                        // Sections render in the order the result holds them. Headings appear only
                        // in the combined "all" results and only for sections with a name.
                        result.sections.forEach { section ->
                            if (result.type == "all" && section.name.isNotBlank()) {
                                item(key = "section-${section.tab}-${section.name}") {
                                    Text(
                                        text = section.name,
                                        style = DalvovexTypography.h4,
                                        color = colors.text1,
                                        modifier = Modifier.padding(horizontal = screenHorizontalPadding, vertical = 10.dp),
                                    )
                                }
                            }
                            // Keys combine tab, item id and position, so the same id in two
                            // sections, or twice in one section, still gives distinct keys.
                            items(count = section.list.size, key = { "${section.tab}-${section.list[it].id}-$it" }) { index ->
                                val item = section.list[index]
                                // An item becomes an entity card when either its own type or its
                                // section's tab is in EntityResultTypes.
                                if (item.type in EntityResultTypes || section.tab in EntityResultTypes) {
                                    // Entity actions are looked up by trimmed id. Without an
                                    // entry, the card falls back to the item's own followed and
                                    // price alert flags, hides the watch actions and treats the
                                    // watchlist as not mutating.
                                    val action = uiState.entityActionsById[item.id.trim()]
                                    // Toggling the watchlist needs login and otherwise opens the
                                    // login route. The reminder opens the subscription list when a
                                    // price alert already exists, and a new subscription for this
                                    // id when not. The profile tap opens the coin detail route.
                                    EntityHitCard(
                                        title = section.name,
                                        entity = item,
                                        isOptional = action?.isOptional ?: item.is_followed,
                                        isSubscribed = action?.isSubscribed ?: item.has_price_alert,
                                        isWatchlistMutating = action?.isWatchlistMutating ?: false,
                                        showWatchActions = action != null,
                                        modifier = Modifier.padding(horizontal = screenHorizontalPadding, vertical = 6.dp),
                                        onAddWatchClick = {
                                            if (uiState.isLogin) viewModel.toggleEntityWatchlist(item.id) else onOpenChangelog(AppRoutes.LOGIN)
                                        },
                                        onReminderClick = {
                                            if (action?.isSubscribed ?: item.has_price_alert) onOpenSubscription() else onOpenNewSubscription(item.id)
                                        },
                                        onProfileClick = { onOpenChangelog(AppRoutes.coinDetail(item.id)) },
                                    )
                                } else {
                                    SearchResultRow(item) {
                                        // The link prefers linkUrl and falls back to rootdataUrl;
                                        // when both are blank, the tap does nothing.
                                        val url = item.linkUrl.ifBlank { item.rootdataUrl }
                                        if (url.isNotBlank()) onOpenChangelog(AppRoutes.detail(url))
                                    }
                                }
                            }
                        }
                        when {
                            // While a page loads, the footer shows the append spinner. Otherwise
                            // an append error shows a retry that calls loadMore with the same
                            // request; with neither, nothing is added.
                            result.isAppending -> item(key = "append") { InfLoadingState() }
                            result.appendError != null -> item(key = "append_error") {
                                InfErrorState(result.appendError.asString(context), { viewModel.loadMore(request.keyword, request.type) })
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shown before any search. A block of removable recent-search chips appears only when there are
 * any, followed by the hot list. Tapping a chip or a hot row submits its keyword through the
 * caller.
 */
@Composable
private fun SearchDefaultContent(
    uiState: SearchUiState,
    onKeywordClick: (String) -> Unit,
    onRemoveRecent: (String) -> Unit,
    onClearRecent: () -> Unit,
    onRetry: () -> Unit,
    errorText: String?,
) {
    val colors = DalvovexColor.colors
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        if (uiState.recentSearches.isNotEmpty()) {
            item(key = "recent") {
                Column(modifier = Modifier.padding(horizontal = screenHorizontalPadding, vertical = 8.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(R.string.search_recent), style = DalvovexTypography.h4, color = colors.text1, modifier = Modifier.weight(1f))
                        Text(
                            stringResource(R.string.search_clear_recent),
                            style = DalvovexTypography.caption,
                            color = colors.text3,
                            modifier = Modifier.noRippleClickable(onClick = onClearRecent),
                        )
                    }
                    FlowRow(
                        modifier = Modifier.padding(top = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        uiState.recentSearches.forEach { recent ->
                            Row(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(999.dp))
                                    .background(colors.surface2)
                                    .padding(start = 12.dp, end = 6.dp, top = 5.dp, bottom = 5.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = recent,
                                    style = DalvovexTypography.bodyStrong,
                                    color = colors.text2,
                                    modifier = Modifier.noRippleClickable { onKeywordClick(recent) },
                                )
                                Icon(
                                    Icons.Filled.Close,
                                    contentDescription = null,
                                    tint = colors.text3,
                                    modifier = Modifier.padding(start = 4.dp).size(12.dp).noRippleClickable { onRemoveRecent(recent) },
                                )
                            }
                        }
                    }
                }
            }
        }
        item(key = "hot_title") {
            Text(
                stringResource(R.string.search_hot),
                style = DalvovexTypography.h4,
                color = colors.text1,
                modifier = Modifier.padding(horizontal = screenHorizontalPadding, vertical = 10.dp),
            )
        }
        when {
            // Loading and error replace the hot list only while it is empty, so keywords already
            // loaded stay visible. An empty list with neither state shows just the title.
            uiState.isHotLoading && uiState.hotKeywords.isEmpty() -> item(key = "hot_loading") { InfLoadingState() }
            errorText != null && uiState.hotKeywords.isEmpty() -> item(key = "hot_error") { InfErrorState(errorText, onRetry) }
            else -> items(count = uiState.hotKeywords.size, key = { "hot-$it" }) { index ->
                val hot = uiState.hotKeywords[index]
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .noRippleClickable { onKeywordClick(hot.keyword) }
                        .padding(horizontal = screenHorizontalPadding, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The number is the server rank when positive, else the 1-based position, so
                    // rank 0 at index 4 shows "5". The first three positions use the brand colour
                    // whatever their rank.
                    Text(
                        text = "${hot.rank.takeIf { it > 0 } ?: (index + 1)}",
                        style = DalvovexTypography.bodyStrong,
                        color = if (index < 3) colors.brand500 else colors.text3,
                        modifier = Modifier.padding(end = 12.dp),
                    )
                    Text(text = hot.keyword, style = DalvovexTypography.body, color = colors.text1, modifier = Modifier.weight(1f))
                    Text(text = hot.change, style = DalvovexTypography.caption, color = colors.text3)
                }
            }
        }
    }
}

/**
 * Plain result row. The title falls back to the name, and the description line (digest, else
 * description) is left out when blank.
 */
@Composable
private fun SearchResultRow(item: SearchResultItemDto, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = screenHorizontalPadding, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = item.title.ifBlank { item.name },
            style = DalvovexTypography.listTitle,
            color = colors.text1,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        val description = item.digest.ifBlank { item.description }
        if (description.isNotBlank()) {
            Text(text = description, style = DalvovexTypography.listDesc, color = colors.text2, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        // Source and date (publishedAt, else publishedDate) are joined with " · " after blanks are
        // dropped. A source with no date shows just the source, and two blanks give an empty line.
        Text(
            text = listOf(item.source, item.publishedAt.ifBlank { item.publishedDate }).filter { it.isNotBlank() }.joinToString(" · "),
            style = DalvovexTypography.micro,
            color = colors.text3,
        )
    }
}

/** A status line of the search results (e.g. no results). */
@Composable
internal fun SearchStatusCard(text: String) {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp), contentAlignment = Alignment.Center) {
        Text(text = text, style = DalvovexTypography.body, color = DalvovexColor.colors.text3)
    }
}
