package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.feature.home.information.divider
import com.dalvovex.wufang.feature.home.information.text1Color

/**
 * Renders the comment header, sort tabs and list, and opens a replies sheet for one comment at a
 * time.
 */
@Composable
fun CoinCommentsSection(
    state: CoinCommentsUiState,
    likedCommentIds: Set<Long>,
    pendingLikeCommentIds: Set<Long>,
    onSortClick: (String) -> Unit,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: (ContentCommentItemDto) -> Unit,
    onLoadMoreClick: () -> Unit,
    onLoadReplies: suspend (Long, Int, Int) -> CoinCommentRepliesPageResult,
    modifier: Modifier = Modifier
) {
    // Holds the comment whose replies sheet is open; null means no sheet is shown.
    val selectedReply = remember { mutableStateOf<ContentCommentItemDto?>(null) }
    // A count of zero or less falls back to rootCount, so the title and load-more button use the
    // same number.
    val count = state.count.takeIf { it > 0 } ?: state.rootCount
    // Only "latest" and "hot" are supported; fall back to both when the server sends none.
    val sortOptions = remember(state.filters) {
        // Keys that normalize to the same value are listed once, in first-seen order.
        state.filters
            .mapNotNull { item ->
                normalizeCoinCommentSort(item.key).takeIf { it == "latest" || it == "hot" }
            }
            .distinct()
            .ifEmpty { listOf("latest", "hot") }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(DalvovexColor.colors.bg_0d7)
            .padding(horizontal = 20.dp, vertical = 16.dp)
    ) {
        // 评论标题
        Text(
            text = stringResource(R.string.sector_comments_title, count),
            style = DalvovexTypography.mix16S,
            color = text1Color(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // 排序 Tab
        Row(
            modifier = Modifier.padding(top = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The selected tab is found by normalizing state.sort, so a raw server value still
            // matches its tab.
            sortOptions.forEach { sort ->
                CoinCommentSortTab(
                    label = commentSortLabel(sort),
                    selected = normalizeCoinCommentSort(state.sort) == sort,
                    onClick = remember(onSortClick, sort) { { onSortClick(sort) } }
                )
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(top = 12.dp),
            thickness = 0.5.dp,
            color = divider()
        )

        when {
            // Order matters: loading and error views replace the list only while it is empty, so
            // items already shown stay visible during a reload or a failed page.
            state.isInitialLoading && state.items.isEmpty() -> {
                CoinCommentsLoading()
            }
            state.errorMessage != null && state.items.isEmpty() -> {
                // Retry re-requests the current sort through onSortClick.
                CoinCommentsError(
                    message = state.errorMessage,
                    onRetry = remember(onSortClick, state) {
                        { onSortClick(normalizeCoinCommentSort(state.sort)) }
                    }
                )
            }
            state.items.isEmpty() -> {
                CoinCommentsEmpty()
            }
            else -> {
                state.items.forEachIndexed { index, comment ->
                    CommentItem(
                        dto = comment,
                        likedCommentIds = likedCommentIds,
                        pendingLikeCommentIds = pendingLikeCommentIds,
                        onLikeClick = onLikeClick,
                        onReplyClick = onReplyClick,
                        onOpenReplies = remember(comment) {
                            { selectedReply.value = comment }
                        },
                        modifier = Modifier.padding(top = if (index == 0) 14.dp else 0.dp)
                    )
                    // Dividers go only between items, never after the last one.
                    if (index != state.items.lastIndex) {
                        HorizontalDivider(thickness = 0.5.dp, color = divider())
                    }
                }
                CoinCommentsLoadMoreButton(
                    state = state,
                    count = count,
                    onLoadMoreClick = onLoadMoreClick,
                    modifier = Modifier.padding(top = 24.dp)
                )
            }
        }
    }

    // The sheet is drawn outside the Column, so it does not take part in the list layout.
    selectedReply.value?.let { comment ->
        CoinCommentRepliesSheet(
            dto = comment,
            onLoadReplies = onLoadReplies,
            likedCommentIds = likedCommentIds,
            pendingLikeCommentIds = pendingLikeCommentIds,
            onLikeClick = onLikeClick,
            onReplyClick = remember(onReplyClick) {
                { target ->
                    selectedReply.value = null
                    // The sheet is closed before the reply target is passed on, so replying never
                    // leaves it open.
                    onReplyClick(target)
                }
            },
            onDismiss = remember {
                { selectedReply.value = null }
            }
        )
    }
}
