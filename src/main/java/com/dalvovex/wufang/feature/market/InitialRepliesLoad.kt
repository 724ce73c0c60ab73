/*
 * Loads a page of replies to a root comment into shared Compose state holders. InitialRepliesLoad
 * captures those holders, and its invoke forwards them to loadPage. loadPage checks its guards
 * synchronously, marks loading, then launches a coroutine in the captured scope that requests the
 * page with a page size of 20. On success it merges the replies and advances the paging counters;
 * on failure it stores an error message; either way it clears isLoading at the end.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InitialRepliesLoad(
    private val coroutineScope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val initialized: MutableState<Boolean>,
    private val nextPage: MutableIntState,
    private val pageCount: MutableIntState,
    private val errorMessage: MutableState<String>,
    private val onLoadReplies: suspend (commentId: Long, page: Int, pageSize: Int) -> CoinCommentRepliesPageResult,
    private val rootComment: ContentCommentItemDto,
    private val displayedRoot: MutableState<ContentCommentItemDto>,
    private val replies: MutableState<List<ContentCommentItemDto>>,
    private val totalReplyCount: MutableIntState,
    private val defaultErrorMsg: String,
) {
    suspend fun CoroutineScope.invoke() {
        loadPage(
            coroutineScope = coroutineScope,
            isLoading = isLoading,
            initialized = initialized,
            nextPage = nextPage,
            pageCount = pageCount,
            errorMessage = errorMessage,
            onLoadReplies = onLoadReplies,
            rootComment = rootComment,
            displayedRoot = displayedRoot,
            replies = replies,
            totalReplyCount = totalReplyCount,
            defaultErrorMsg = defaultErrorMsg,
        )
    }
}

/** CoinCommentRepliesSheet's loadPage: fetches the next page of replies into the given state holders. */
private fun loadPage(
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    initialized: MutableState<Boolean>,
    nextPage: MutableIntState,
    pageCount: MutableIntState,
    errorMessage: MutableState<String>,
    onLoadReplies: suspend (commentId: Long, page: Int, pageSize: Int) -> CoinCommentRepliesPageResult,
    rootComment: ContentCommentItemDto,
    displayedRoot: MutableState<ContentCommentItemDto>,
    replies: MutableState<List<ContentCommentItemDto>>,
    totalReplyCount: MutableIntState,
    defaultErrorMsg: String,
) {
    // Skips the call while a request is in flight, or once a load has finished and every page has
    // been fetched: with pageCount 3 and nextPage 4, nothing is requested.
    if (isLoading.value || (initialized.value && nextPage.intValue > pageCount.intValue)) return
    // Read before launching so the coroutine uses the page that was current when the call was
    // made.
    val requestPage = nextPage.intValue
    isLoading.value = true
    errorMessage.value = ""
    coroutineScope.launch {
        runCatching { onLoadReplies(rootComment.id, requestPage, 20) }
            .onSuccess { pageResult ->
                displayedRoot.value = pageResult.rootComment ?: displayedRoot.value
                // Page 1 replaces the list and later pages append to it, so 20 shown plus 20
                // fetched gives 40.
                replies.value = if (requestPage == 1) pageResult.replies else replies.value + pageResult.replies
                totalReplyCount.intValue = pageResult.totalCount
                // A reported page count of 0 becomes 1.
                pageCount.intValue = pageResult.pageCount.coerceAtLeast(1)
                nextPage.intValue = requestPage + 1
                initialized.value = true
            }
            .onFailure {
                // nextPage is left unchanged, so the next call requests the same page again.
                errorMessage.value = it.message ?: defaultErrorMsg
                initialized.value = true
            }
        isLoading.value = false
    }
}
