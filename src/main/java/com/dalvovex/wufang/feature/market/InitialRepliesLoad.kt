package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import kotlinx.coroutines.CoroutineScope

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
    /**
     * Runs loadPage with the stored state holders. The receiver scope of invoke is not passed on:
     * loadPage gets the coroutineScope given at construction instead.
     */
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
