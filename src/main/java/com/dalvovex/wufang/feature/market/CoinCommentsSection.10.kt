package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.LoadMoreFooter
import com.dalvovex.wufang.core.designsystem.component.LoadMoreState
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.feature.home.information.PopupCloseButton
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.text1Color

// Body of the coin comment replies bottom sheet: a header with the reply count and close
// button, and a lazy list of the root comment followed by its replies and footer states.
@Composable
private fun BoxScope.CoinCommentRepliesSheetContent(
    comment: ContentCommentItemDto,
    commentKey: String,
    rootState: androidx.compose.runtime.MutableState<ContentCommentItemDto>,
    replyCount: androidx.compose.runtime.MutableIntState,
    replies: androidx.compose.runtime.MutableState<List<ContentCommentItemDto>>,
    loading: androidx.compose.runtime.MutableState<Boolean>,
    hasMore: androidx.compose.runtime.MutableState<Boolean>,
    page: androidx.compose.runtime.MutableIntState,
    pageCount: androidx.compose.runtime.MutableIntState,
    loadError: androidx.compose.runtime.MutableState<String?>,
    selectedIds: Set<String>,
    expandedIds: Set<String>,
    scope: kotlinx.coroutines.CoroutineScope,
    onAction: suspend (ContentInteractionTarget, ContentInteractionTarget.CommentParentRef?, String) -> ContentMutationResult?,
    onToggle: (String) -> Unit,
    onExpand: (String) -> Unit,
    onClose: () -> Unit,
) {
    // Clipping comes before the background so the sheet colour is drawn with the rounded top
    // corners.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp))
            .background(surface1Color()),
    ) {
        // Centered grab handle drawn above the header.
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .width(38.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(DalvovexColor.colors.border)
                .align(Alignment.CenterHorizontally),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, top = 10.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The count comes from replyCount, not replies.size, so the header can show more
            // replies than are currently loaded.
            Text(
                text = "${replyCount.value} 条回复",
                modifier = Modifier.weight(1f),
                color = text1Color(),
                style = DalvovexTypography.mix16S,
            )
            PopupCloseButton(onClick = onClose)
        }
        // weight(1f) gives the list all the height left under the handle and header, so scrolling
        // happens inside the sheet and the header stays fixed.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(start = 14.dp, end = 14.dp, bottom = 18.dp),
        ) {
            // The string key cannot clash with the Long keys used for replies, so the root item
            // keeps its own slot.
            item(key = "root_comment") {
                CoinCommentRepliesRootItem(
                    state = rootState,
                    replyCount = replyCount,
                    selectedIds = selectedIds,
                    expandedIds = expandedIds,
                    onToggle = onToggle,
                    onExpand = onExpand,
                )
            }
            // The reply items and their keys both come from this single read of the list.
            val replyItems = replies.value
            // Each reply row receives the whole replies state as well as its own item.
            itemsIndexed(
                items = replyItems,
                // Replies without a positive id fall back to their index as key.
                key = { index, reply -> reply.id.takeIf { id -> id > 0L } ?: index.toLong() },
            ) { _, reply ->
                CoinCommentRepliesItem(
                    reply = reply,
                    comment = comment,
                    replies = replies,
                    selectedIds = selectedIds,
                    expandedIds = expandedIds,
                    onToggle = onToggle,
                    onExpand = onExpand,
                )
            }
            when {
                // Branch order matters. A load running while hasMore is false gets the full-height
                // spinner and wins over any stale error. A load running while hasMore is true
                // falls through to the small footer spinner further down.
                loading.value && !hasMore.value -> {
                    item(key = "reply_loading") {
                        LoadingLottie(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(180.dp),
                            size = 72.dp,
                        )
                    }
                }
                // A failure replaces the body with a full retry message only when no replies are
                // loaded yet. Once some replies are present, the same error shows as a footer
                // under them, so earlier pages stay visible.
                loadError.value != null && replies.value.isEmpty() -> {
                    item(key = "reply_error") {
                        CoinCommentRepliesApiMessage(
                            message = loadError.value ?: "评论加载失败",
                            actionText = "重试",
                            onAction = {
                                coinCommentRepliesSheetLoadPage(
                                    scope = scope,
                                    loading = loading,
                                    hasMore = hasMore,
                                    page = page,
                                    pageCount = pageCount,
                                    loadError = loadError,
                                    replies = replies,
                                    replyCount = replyCount,
                                    comment = comment,
                                    commentKey = commentKey,
                                    rootState = rootState,
                                    onAction = onAction,
                                )
                            },
                        )
                    }
                }
                // The Loading footer still receives the same page-load callback as the retry
                // footers.
                loading.value -> {
                    item(key = "reply_footer_loading") {
                        LoadMoreFooter(
                            state = LoadMoreState.Loading,
                            onRetry = {
                                coinCommentRepliesSheetLoadPage(
                                    scope = scope,
                                    loading = loading,
                                    hasMore = hasMore,
                                    page = page,
                                    pageCount = pageCount,
                                    loadError = loadError,
                                    replies = replies,
                                    replyCount = replyCount,
                                    comment = comment,
                                    commentKey = commentKey,
                                    rootState = rootState,
                                    onAction = onAction,
                                )
                            },
                        )
                    }
                }
                // Reached only when an error exists alongside loaded replies, because the
                // empty-list case is taken above.
                loadError.value != null -> {
                    item(key = "reply_footer_error") {
                        LoadMoreFooter(
                            state = LoadMoreState.Failed(),
                            onRetry = {
                                coinCommentRepliesSheetLoadPage(
                                    scope = scope,
                                    loading = loading,
                                    hasMore = hasMore,
                                    page = page,
                                    pageCount = pageCount,
                                    loadError = loadError,
                                    replies = replies,
                                    replyCount = replyCount,
                                    comment = comment,
                                    commentKey = commentKey,
                                    rootState = rootState,
                                    onAction = onAction,
                                )
                            },
                        )
                    }
                }
                // The manual load-more prompt shows only while another page is expected and page
                // has not passed pageCount. For example, page 3 with pageCount 2 shows nothing.
                // When no branch matches, the list simply ends after the last reply.
                hasMore.value && page.intValue <= pageCount.intValue -> {
                    item(key = "reply_load_more") {
                        CoinCommentRepliesApiMessage(
                            message = "加载更多",
                            actionText = "点击加载",
                            onAction = {
                                coinCommentRepliesSheetLoadPage(
                                    scope = scope,
                                    loading = loading,
                                    hasMore = hasMore,
                                    page = page,
                                    pageCount = pageCount,
                                    loadError = loadError,
                                    replies = replies,
                                    replyCount = replyCount,
                                    comment = comment,
                                    commentKey = commentKey,
                                    rootState = rootState,
                                    onAction = onAction,
                                )
                            },
                        )
                    }
                }
            }
        }
    }
}
