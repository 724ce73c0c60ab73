package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import kotlinx.coroutines.launch

@Composable
fun CoinCommentRepliesSheet(
    rootComment: ContentCommentItemDto,
    currentUserId: Long?,
    onDismiss: () -> Unit,
    onLoadReplies: suspend (Long, Int, Int) -> CoinCommentRepliesPageResult,
    onSubmitReply: suspend (Long, String?, String) -> ContentCommentItemDto?,
    onDeleteComment: suspend (Long) -> Boolean,
    onOpenUserProfile: (Long) -> Unit,
    minSubmitLength: Int,
    maxSubmitLength: Int,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val defaultErrorMsg = context.getString(com.dalvovex.wufang.R.string.action_failed)
    // State is keyed on the root id, so switching roots starts from fresh values.
    var displayedRoot by remember(rootComment.id) { mutableStateOf(rootComment) }
    var replies by remember(rootComment.id) { mutableStateOf<List<ContentCommentItemDto>>(emptyList()) }
    var totalReplyCount by remember(rootComment.id) { mutableIntStateOf(rootComment.replyCount) }
    var nextPage by remember(rootComment.id) { mutableIntStateOf(1) }
    var pageCount by remember(rootComment.id) { mutableIntStateOf(1) }
    var isLoading by remember(rootComment.id) { mutableStateOf(false) }
    var errorMessage by remember(rootComment.id) { mutableStateOf<String?>(null) }
    var initialized by remember(rootComment.id) { mutableStateOf(false) }

    // Fetches the next page of replies; refresh starts over from page 1.
    fun loadPage(refresh: Boolean = false) {
        // Skips while a load is in flight and, once the first load has finished, after the last
        // page. Refresh bypasses only the end-of-pages check.
        if (isLoading || (!refresh && initialized && nextPage > pageCount)) return
        val requestPage = if (refresh) 1 else nextPage
        isLoading = true
        errorMessage = null
        scope.launch {
            runCatching { onLoadReplies(rootComment.id, requestPage, 20) }
                .onSuccess { pageResult ->
                    displayedRoot = pageResult.rootComment ?: displayedRoot
                    // Page 1 replaces the list, so a refresh never duplicates replies. Later pages
                    // append.
                    replies = if (requestPage == 1) {
                        pageResult.replies
                    } else {
                        replies + pageResult.replies
                    }
                    totalReplyCount = pageResult.totalCount
                    // An empty result reporting 0 pages still counts as 1, so nextPage 2 > 1 stops
                    // further loads.
                    pageCount = pageResult.pageCount.coerceAtLeast(1)
                    nextPage = requestPage + 1
                    initialized = true
                }
                .onFailure {
                    errorMessage = it.message ?: defaultErrorMsg
                    // On failure nextPage is unchanged, so the next call retries the same page.
                    initialized = true
                }
            // Cleared after either outcome so another load can start.
            isLoading = false
        }
    }

    LaunchedEffect(rootComment.id) {
        displayedRoot = rootComment
        replies = emptyList()
        totalReplyCount = rootComment.replyCount
        nextPage = 1
        pageCount = 1
        errorMessage = null
        initialized = false
        isLoading = false
    }

}
