package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color
import kotlinx.coroutines.launch

// Empty-state placeholder of the coin comments section and the bottom sheet that lists a
// comment's replies, with the paging state and the loading effect that fills it.

@Composable
private fun CoinCommentsEmpty() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 28.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.hardcoded_cn_2224),
            color = text3Color(),
            style = DalvovexTypography.mix12M,
        )
    }
}

@Composable
private fun CoinCommentRepliesSheet(
    dto: ContentCommentItemDto,
    onLoadReplies: suspend (Long, Int, Int) -> CoinCommentRepliesPageResult,
    likedCommentIds: Set<Long>,
    pendingLikeCommentIds: Set<Long>,
    onLikeClick: (ContentCommentItemDto) -> Unit,
    onReplyClick: (ContentCommentItemDto) -> Unit,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val defaultErrorMsg = stringResource(R.string.hardcoded_cn_3245)
    // Resolved here during composition because stringResource is composable and cannot be called
    // from the loading coroutine.
    val displayedRoot = remember(dto.id) { mutableStateOf(dto) }
    // All paging state is keyed on dto.id, so a new root comment starts from scratch, while a new
    // dto object with the same id keeps the loaded pages.
    val replies = remember(dto.id) { mutableStateOf(dto.replies) }
    // A non-positive reply count falls back to the number of replies already attached.
    val totalReplyCount = remember(dto.id) {
        // For example, a replyCount of 0 with 3 attached replies gives a header count of 3; a
        // positive replyCount is used even if fewer replies are attached.
        mutableIntStateOf(dto.replyCount.takeIf { it > 0 } ?: dto.replies.size)
    }
    // Both page counters start at 1, so the load-more footer shows for non-empty replies until the
    // loader moves them apart.
    val nextPage = remember(dto.id) { mutableIntStateOf(1) }
    val pageCount = remember(dto.id) { mutableIntStateOf(1) }
    val initialized = remember(dto.id) { mutableStateOf(false) }
    val isLoading = remember(dto.id) { mutableStateOf(false) }
    val errorMessage = remember(dto.id) { mutableStateOf<String?>(null) }

    // Loads the first page again whenever the root comment changes.
    LaunchedEffect(dto.id) {
        coinCommentRepliesSheetLoadPage(
            scope = scope,
            isLoading = isLoading,
            initialized = initialized,
            nextPage = nextPage,
            pageCount = pageCount,
            errorMessage = errorMessage,
            onLoadReplies = onLoadReplies,
            rootComment = dto,
            displayedRoot = displayedRoot,
            replies = replies,
            totalReplyCount = totalReplyCount,
            defaultErrorMsg = defaultErrorMsg,
            reset = true,
        )
    }

    DalvoVexBottomSheetDialog(
        onDismissRequest = onDismiss,
        heightFraction = 0.82f,
        scrimColor = Color.Black.copy(alpha = 0.58f),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 20.dp, top = 16.dp),
        ) {
            Text(
                text = stringResource(
                    R.string.hardcoded_cn_4448,
                    dto.authorName,
                    totalReplyCount.intValue,
                ),
                modifier = Modifier.fillMaxWidth(),
                color = text1Color(),
                style = DalvovexTypography.bodyLgSemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // weight(1f) gives the list the height left under the header, which bounds the
            // LazyColumn inside the sheet.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                item {
                    CoinCommentRow(
                        item = currentDisplayedRoot(displayedRoot),
                        isLiked = null,
                        isLikePending = null,
                        onLikeClick = onLikeClick,
                        onReplyClick = onReplyClick,
                        compactAction = null,
                    )
                }
                // Replies take precedence: once any are shown, the centred spinner, error and
                // empty text are hidden, and progress shows only in the footer.
                if (currentReplies(replies).isNotEmpty()) {
                    // A null key keys rows by position, so rows are matched by index when pages
                    // are appended.
                    items(currentReplies(replies), null) { reply ->
                        CoinCommentRow(
                            item = reply,
                            isLiked = (reply.id in likedCommentIds),
                            isLikePending = (reply.id in pendingLikeCommentIds),
                            onLikeClick = onLikeClick,
                            onReplyClick = onReplyClick,
                            compactAction = null,
                        )
                    }
                } else if (isLoading.value) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 24.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp))
                        }
                    }
                } else if (errorMessage.value != null) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Runs in the composition's scope, so the retry is cancelled
                                    // if the sheet leaves composition.
                                    scope.launch {
                                        // A retry uses reset = true and reloads from the first
                                        // page, not from where the failed load stopped.
                                        coinCommentRepliesSheetLoadPage(
                                            scope = scope,
                                            isLoading = isLoading,
                                            initialized = initialized,
                                            nextPage = nextPage,
                                            pageCount = pageCount,
                                            errorMessage = errorMessage,
                                            onLoadReplies = onLoadReplies,
                                            rootComment = dto,
                                            displayedRoot = displayedRoot,
                                            replies = replies,
                                            totalReplyCount = totalReplyCount,
                                            defaultErrorMsg = defaultErrorMsg,
                                            reset = true,
                                        )
                                    }
                                }
                                .padding(vertical = 24.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = stringResource(R.string.hardcoded_cn_3646),
                                color = text3Color(),
                                style = DalvovexTypography.mix12M,
                            )
                        }
                    }
                } else {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 28.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = stringResource(R.string.hardcoded_cn_2884),
                                color = text3Color(),
                                style = DalvovexTypography.mix12M,
                            )
                        }
                    }
                }
                // The footer needs at least one reply and a page number not past pageCount.
                if (currentReplies(replies).isNotEmpty() && nextPage.intValue <= pageCount.intValue) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !isLoading.value) {
                                    scope.launch {
                                        // reset = false keeps the shown replies and asks for the
                                        // page in nextPage.
                                        coinCommentRepliesSheetLoadPage(
                                            scope = scope,
                                            isLoading = isLoading,
                                            initialized = initialized,
                                            nextPage = nextPage,
                                            pageCount = pageCount,
                                            errorMessage = errorMessage,
                                            onLoadReplies = onLoadReplies,
                                            rootComment = dto,
                                            displayedRoot = displayedRoot,
                                            replies = replies,
                                            totalReplyCount = totalReplyCount,
                                            defaultErrorMsg = defaultErrorMsg,
                                            reset = false,
                                        )
                                    }
                                }
                                .padding(vertical = 10.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            if (isLoading.value) {
                                CircularProgressIndicator(modifier = Modifier.size(16.dp))
                            } else {
                                Text(
                                    text = stringResource(R.string.hardcoded_cn_2238),
                                    color = text3Color(),
                                    style = DalvovexTypography.mix11M,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * These read state.value inside the list content, so a change to either state re-runs that
 * content.
 */
private fun currentDisplayedRoot(state: MutableState<ContentCommentItemDto>): ContentCommentItemDto = state.value
private fun currentReplies(state: MutableState<List<ContentCommentItemDto>>): List<ContentCommentItemDto> = state.value
