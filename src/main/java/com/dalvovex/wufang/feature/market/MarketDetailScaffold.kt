package com.dalvovex.wufang.feature.market

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.component.LoadMoreFooter
import com.dalvovex.wufang.core.designsystem.component.LoadMoreState
import com.dalvovex.wufang.core.designsystem.component.PageErrorContent
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.feature.detail.DetailMentionSearchUiState
import com.dalvovex.wufang.feature.detail.DetailNewsPageResult
import com.dalvovex.wufang.feature.detail.DetailNewsPopup
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader
import com.dalvovex.wufang.feature.detail.Segment
import com.dalvovex.wufang.feature.home.information.DetailTopBar
import com.dalvovex.wufang.feature.home.information.ScreenHorizontalPadding
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.components.HeroIconAction
import com.dalvovex.wufang.feature.market.components.MarketDetailLoadingPlaceholder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Frame of every market detail page: the top bar with the title and the share action, then the
 * loading placeholder, the error with retry, or the scrolling content, with the share sheet on
 * top when asked for.
 */
@Composable
internal fun MarketDetailScaffold(
    title: String,
    uiState: UiState<*>,
    isLoading: Boolean,
    errorMessage: UiText?,
    hasContent: Boolean,
    shareConfig: ExchangeRecommendDto?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var showShare by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg)
            .navigationBarsPadding(),
    ) {
        DetailTopBar(onBackClick = onBack) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title,
                    color = text1Color(),
                    style = DalvovexTypography.mix16S,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                if (shareConfig != null) HeroIconAction(icon = R.drawable.ic_share, onClick = { showShare = true })
            }
        }
        val error = (uiState as? UiState.Error)?.errorMessage ?: errorMessage
        when {
            error != null && !hasContent -> PageErrorContent(message = error.asString(), onRetry = onRetry)
            (uiState is UiState.Loading || isLoading) && !hasContent -> MarketDetailLoadingPlaceholder(
                modifier = Modifier.fillMaxWidth().padding(ScreenHorizontalPadding),
                contentDescription = stringResource(R.string.loading),
            )
            else -> Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                content = content,
            )
        }
    }
    if (showShare && shareConfig != null) {
        MarketDetailShareSheet(config = shareConfig, context = context, coroutineScope = scope, onDismiss = { showShare = false })
    }
}

/** A titled card section of a detail page, with a "more" at the title's end when [onMoreClick] is given. */
@Composable
internal fun MarketDetailSection(title: String, onMoreClick: (() -> Unit)? = null, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ScreenHorizontalPadding, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(cardColor())
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, color = text1Color(), style = DalvovexTypography.mix14S, modifier = Modifier.weight(1f))
            if (onMoreClick != null) {
                Text(
                    stringResource(R.string.market_overview_more),
                    color = text3Color(),
                    style = DalvovexTypography.mix12R,
                    modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onMoreClick),
                )
            }
        }
        content()
    }
}

/**
 * The news section of a detail page: its "more" opens the related news popup, one list per tab of
 * [tabs] paged through [loadPage]; a news item opens in the H5 page.
 */
@Composable
internal fun MarketDetailNewsSection(
    tabs: List<String>,
    loadPage: suspend (Int, Int, Int) -> DetailNewsPageResult,
    content: @Composable ColumnScope.() -> Unit,
) {
    val navController = LocalNavController.current
    var showPopup by remember { mutableStateOf(false) }
    if (showPopup) {
        DetailNewsPopup(
            title = stringResource(R.string.market_detail_news),
            tabs = tabs,
            loadPage = loadPage,
            onNewsClick = { news -> if (news.url.isNotBlank()) navController.navigate(AppRoutes.detail(news.url)) },
            onDismiss = { showPopup = false },
        )
    }
    MarketDetailSection(stringResource(R.string.market_detail_news), onMoreClick = { showPopup = true }, content = content)
}

/**
 * Loads a popup list's next page in [scope] unless one is loading or the list has ended: [fetch]
 * gets the page and keeps it; [setLoading] brackets it and a failure goes to [setError] for the retry.
 */
internal fun launchPopupPage(
    scope: CoroutineScope,
    isLoading: Boolean,
    endReached: Boolean,
    setLoading: (Boolean) -> Unit,
    setError: (Throwable?) -> Unit,
    fetch: suspend () -> Unit,
) {
    if (isLoading || endReached) return
    setLoading(true)
    setError(null)
    scope.launch {
        runCatching { fetch() }.onFailure(setError)
        setLoading(false)
    }
}

/**
 * A paged list in a bottom sheet: the title with its close, [header] (tabs), the rows, then a footer
 * that asks for the next page once it comes into view. [firstPageLoading] stands while the list is
 * still empty; later pages show a spinner, a failure a retry.
 */
@Composable
internal fun MarketPagedPopup(
    title: String,
    itemCount: Int,
    isLoading: Boolean,
    failed: Boolean,
    endReached: Boolean,
    onLoadMore: () -> Unit,
    onDismiss: () -> Unit,
    firstPageLoading: @Composable LazyItemScope.() -> Unit = { LoadMoreFooter(LoadMoreState.Loading, onRetry = onLoadMore) },
    header: @Composable () -> Unit = {},
    itemContent: @Composable LazyItemScope.(Int) -> Unit,
) {
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column {
            DalvoVexBottomSheetHeader(title = title, onClose = onDismiss)
            header()
            LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding)) {
                items(count = itemCount, itemContent = itemContent)
                // Keyed by position like the rows: a keyed footer would keep the list on itself as a page arrives before it.
                item {
                    when {
                        failed -> LoadMoreFooter(LoadMoreState.Failed(), onRetry = onLoadMore)
                        isLoading && itemCount == 0 -> firstPageLoading()
                        isLoading -> LoadMoreFooter(LoadMoreState.Loading, onRetry = onLoadMore)
                        endReached -> LoadMoreFooter(LoadMoreState.AllLoaded, onRetry = onLoadMore)
                        else -> LaunchedEffect(itemCount) { onLoadMore() }
                    }
                }
            }
        }
    }
}

/** One label and value line of a detail section. */
@Composable
internal fun MarketDetailRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(label, color = text3Color(), style = DalvovexTypography.mix12R, modifier = Modifier.weight(1f), maxLines = 1)
        Text(value, color = text1Color(), style = DalvovexTypography.mix12M, maxLines = 1)
    }
}

/** Label and value rows, each label a string resource; a blank value is left out. */
@Composable
internal fun MarketDetailRows(vararg rows: Pair<Int, String>) {
    rows.filter { it.second.isNotBlank() }.forEach { (labelRes, value) -> MarketDetailRow(stringResource(labelRes), value) }
}

/** A tappable line of a detail section (a link, a map). */
@Composable
internal fun MarketDetailLink(text: String, onClick: () -> Unit) {
    Text(
        text,
        color = text1Color(),
        style = DalvovexTypography.mix12M,
        modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick),
    )
}

/** One event of a timeline section: its date and kind, its title and (when given) its text. */
@Composable
internal fun MarketDetailEvent(period: String, tag: String, title: String, description: String) {
    MarketDetailRow(period, tag)
    Text(title, color = text1Color(), style = DalvovexTypography.mix12M)
    if (description.isNotBlank()) Text(description, color = text3Color(), style = DalvovexTypography.mix11R)
}

/** A row of hero action buttons (follow, watchlist, subscribe, ask AI...). */
@Composable
internal fun MarketDetailActions(content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = content,
    )
}

/**
 * The comments of a detail page: the list with sort, likes, replies and load more, a write entry,
 * and the comment popup (text, images, mentions). Writing needs a login; a reply targets the
 * tapped comment. A sent comment reloads the list.
 */
@Composable
internal fun MarketDetailComments(
    contentId: String,
    commentData: MarketDetailCommentData,
    mentionSearchState: DetailMentionSearchUiState,
    isLogin: Boolean,
    onLogin: () -> Unit,
    onSortClick: (String) -> Unit,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onLoadMoreClick: () -> Unit,
    onLoadReplies: suspend (Long, Int, Int) -> CoinCommentRepliesPageResult,
    onSubmit: suspend (Context, DetailWebCommentRequest, List<String>, List<Segment>) -> ApiResult<Unit>,
    onUploadImage: suspend (Context, Uri) -> ApiResult<String>,
    onMentionSearch: (String, String, String) -> Unit,
    onMentionDismiss: () -> Unit,
    onCommentSent: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var commentRequest by remember { mutableStateOf<DetailWebCommentRequest?>(null) }
    var isSubmitting by remember { mutableStateOf(false) }
    val failedText = stringResource(R.string.action_failed)
    val openComposer: (ContentCommentItemDto?) -> Unit = { target ->
        if (!isLogin) {
            onLogin()
        } else {
            commentRequest = DetailWebCommentRequest(
                contentId = contentId,
                parentId = target?.id?.toString().orEmpty(),
                parentName = target?.user?.name.orEmpty(),
            )
        }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(cardColor())
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { openComposer(null) }
                .padding(horizontal = 16.dp, vertical = 10.dp),
        ) {
            Text(stringResource(R.string.market_detail_write_comment), color = text3Color(), style = DalvovexTypography.mix12R)
        }
        CoinCommentsSection(
            state = commentData.comments,
            likedCommentIds = commentData.likedCommentIds,
            pendingLikeCommentIds = commentData.pendingLikeCommentIds,
            onSortClick = onSortClick,
            onLikeClick = { comment -> if (isLogin) onLikeClick(comment) else onLogin() },
            onReplyClick = { comment -> openComposer(comment) },
            onLoadMoreClick = onLoadMoreClick,
            onLoadReplies = onLoadReplies,
        )
    }
    MarketDetailCommentPopupSheets(
        commentRequest = commentRequest,
        mentionSearchState = mentionSearchState,
        isCommentSubmitting = isSubmitting,
        onCommentDismiss = { commentRequest = null },
        onImageUpload = onUploadImage,
        onCommentSend = { request, segments, imageUrls ->
            isSubmitting = true
            scope.launch {
                when (onSubmit(context, request, imageUrls, segments)) {
                    is ApiResult.Success -> {
                        commentRequest = null
                        onCommentSent()
                    }
                    is ApiResult.Error -> Toast.makeText(context, failedText, Toast.LENGTH_SHORT).show()
                }
                isSubmitting = false
            }
        },
        onMentionSearch = onMentionSearch,
        onMentionDismiss = onMentionDismiss,
    )
}

/** MarketDetailComments wired to a detail view model that holds its comments the shared way. */
@Composable
internal fun <T> MarketDetailCommentViewModel<T>.Comments(
    contentId: String,
    commentData: MarketDetailCommentData,
    isLogin: Boolean,
    onLogin: () -> Unit,
) {
    val mentionState by mentionSearchState.collectAsStateWithLifecycle()
    MarketDetailComments(
        contentId = contentId,
        commentData = commentData,
        mentionSearchState = mentionState,
        isLogin = isLogin,
        onLogin = onLogin,
        onSortClick = this::loadCommentsForSort,
        onLikeClick = this::likeComment,
        onLoadMoreClick = this::loadMoreComments,
        onLoadReplies = this::loadCommentRepliesPage,
        onSubmit = this::submitComment,
        onUploadImage = this::uploadCommentImage,
        onMentionSearch = { trigger, group, keyword -> searchCommentMention(trigger, group, keyword) },
        onMentionDismiss = this::clearCommentMentionSearch,
        onCommentSent = this::refreshComments,
    )
}
