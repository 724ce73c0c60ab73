/*
 * Adds comment features to a market detail screen: mention search, comment posting, a sorted and
 * paged comment list, likes, reply paging and image upload. Subclasses say how to read and replace
 * the comment slice inside their screen state `T`. Every list and like change goes through
 * `updateCommentData`, which rebuilds the whole state and publishes it with `toSuccess`. Mention
 * search keeps its own StateFlow, outside `T`. Until `currentData` is non-null, state updates are
 * skipped and page loads throw.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseViewModel
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.ContentCommentCreateRequestDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentListDto
import com.dalvovex.wufang.feature.detail.DetailMentionSearchUiState
import com.dalvovex.wufang.feature.detail.DetailWebCommentRequest
import com.dalvovex.wufang.feature.detail.Segment
import com.dalvovex.wufang.feature.detail.toDetailMessage
import com.dalvovex.wufang.util.createCompressedImageUploadPart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * `T` is the screen state held by the base view model. The four abstract members let this class
 * find and replace its comment data without knowing the shape of `T`.
 */
abstract class MarketDetailCommentViewModel<T> : DalvoVexBaseViewModel<T> {

    constructor(marketRemoteDataSource: MarketRemoteDataSource) : super() {
        this.marketRemoteDataSource = marketRemoteDataSource
        // The private flow has to be assigned before `asStateFlow()` is called on it, so these two
        // assignments must stay in this order.
        _mentionSearchState = MutableStateFlow(DetailMentionSearchUiState())
        mentionSearchState = _mentionSearchState.asStateFlow()
    }

    private val _mentionSearchState: MutableStateFlow<DetailMentionSearchUiState>
    private val marketRemoteDataSource: MarketRemoteDataSource
    /**
     * Holds only the newest mention search. Both a new search and `clearCommentMentionSearch`
     * cancel it, so an older response cannot land after a newer one has been requested.
     */
    private var mentionSearchJob: Job? = null

    /**
     * Used as the fallback when a request or comment carries a blank content type. List loads
     * always send this value.
     */
    protected abstract val commentContentType: String
    protected abstract fun commentContentId(state: T): String
    protected abstract fun commentData(state: T): MarketDetailCommentData
    protected abstract fun copyWithCommentData(
        state: T,
        commentData: MarketDetailCommentData,
    ): T

    val mentionSearchState: StateFlow<DetailMentionSearchUiState>

    fun clearCommentMentionSearch() {
        mentionSearchJob?.cancel()
        _mentionSearchState.value = DetailMentionSearchUiState()
    }

    fun searchCommentMention(
        trigger: String,
        group: String? = null,
        keyword: String = "",
    ) {
        // Any trigger not in `MarketDetailCommentMentionTriggers` makes the call return without
        // changing any state.
        val normalizedTrigger = trigger.takeIf {
            it in MarketDetailCommentMentionTriggers
        } ?: return
        // Earlier results are reused only for the same trigger. Switching triggers drops the
        // previous group, tabs and list.
        val current = _mentionSearchState.value.takeIf { it.trigger == normalizedTrigger }
        // A blank or null `group` falls back to the group from the earlier search with this
        // trigger. Typing a new keyword therefore stays inside the tab the user already picked.
        val requestGroup = group?.takeIf { it.isNotBlank() }
            ?: current?.group?.takeIf { it.isNotBlank() }
        val requestKeyword = keyword.trim()
        mentionSearchJob?.cancel()
        // The previous tabs and list stay visible while `isLoading` is true, so the panel does not
        // empty out during a search.
        _mentionSearchState.value = DetailMentionSearchUiState(
            trigger = normalizedTrigger,
            group = requestGroup.orEmpty(),
            keyword = requestKeyword,
            tabs = current?.tabs.orEmpty(),
            list = current?.list.orEmpty(),
            isLoading = true,
        )
        mentionSearchJob = viewModelScope.launch {
            when (
                val result = marketRemoteDataSource.searchCommentMention(
                    trigger = normalizedTrigger,
                    group = requestGroup,
                    keyword = requestKeyword.takeIf { it.isNotBlank() },
                )
            ) {
                is ApiResult.Success -> {
                    val dto = result.data
                    val data = dto.data
                    // Success needs both status 200 and a non-null payload. Any other response
                    // keeps the current tabs and list and sets only an error.
                    _mentionSearchState.value = if (dto.status == 200 && data != null) {
                        DetailMentionSearchUiState(
                            trigger = data.trigger.ifBlank { normalizedTrigger },
                            group = data.group.ifBlank {
                                requestGroup.orEmpty()
                            }.ifBlank {
                                data.tabs.firstOrNull()?.key.orEmpty()
                            },
                            keyword = data.keyword.ifBlank { requestKeyword },
                            tabs = data.tabs,
                            list = data.list,
                            isLoading = false,
                        )
                    } else {
                        _mentionSearchState.value.copy(
                            isLoading = false,
                            errorMessage = dto.msg.ifBlank { "load failed" },
                        )
                    }
                }

                is ApiResult.Error -> {
                    _mentionSearchState.value = _mentionSearchState.value.copy(
                        isLoading = false,
                        errorMessage = result.error.toDetailMessage(),
                    )
                }
            }
        }
    }

    suspend fun submitComment(
        context: Context,
        request: DetailWebCommentRequest,
        imageUrls: List<String>,
        segments: List<Segment>,
    ): ApiResult<Unit> {
        // A blank content id fails at once with a business error, and no network call is made.
        if (request.contentId.isBlank()) {
            return ApiResult.Error(NetworkError.Business("comment target is empty"))
        }
        val payload = ContentCommentCreateRequestDto(
            id = request.contentId,
            parentId = request.parentId,
            contentType = request.contentType.ifBlank { commentContentType },
            images = imageUrls,
            contentSegments = segments.map { segment -> segment.toContentCommentSegmentDto() },
        )
        return when (val result = marketRemoteDataSource.createContentComment(payload)) {
            is ApiResult.Success -> {
                // A transport success with a non-200 status becomes a business error carrying the
                // server message, or a default text.
                if (result.data.status == 200) {
                    ApiResult.Success(Unit)
                } else {
                    ApiResult.Error(
                        NetworkError.Business(result.data.msg.ifBlank { "comment submit failed" }),
                    )
                }
            }

            is ApiResult.Error -> result
        }
    }

    fun loadCommentsForSort(sort: String) {
        // Without force, the load is skipped if the same sort is already shown with items and no
        // error.
        loadCommentsForSortInternal(sort, force = false)
    }

    fun refreshComments() {
        // Reloads page 1 of the sort already shown, even when items are present.
        loadCommentsForSortInternal(currentCommentData().comments.sort, force = true)
    }

    fun likeComment(comment: ContentCommentItemDto) {
        // Ids of zero or below are ignored. Only liking is supported here; nothing removes a like.
        val commentId = comment.id.takeIf { it > 0L } ?: return
        val currentCommentData = currentCommentData()
        // The like is skipped if the comment already reports a like by this user, is recorded
        // locally as liked, or is still pending. This stops repeated taps from sending duplicate
        // requests.
        if (comment.isLikedByMe() ||
            commentId in currentCommentData.likedCommentIds ||
            commentId in currentCommentData.pendingLikeCommentIds
        ) {
            return
        }
        // The id is marked pending before the request starts, so a second tap during the call hits
        // the guard above.
        updateCommentData {
            it.copy(pendingLikeCommentIds = it.pendingLikeCommentIds + commentId)
        }
        launch {
            when (
                val result = marketRemoteDataSource.likeContentComment(
                    id = commentId,
                    contentType = comment.contentType.ifBlank { commentContentType },
                )
            ) {
                is ApiResult.Success -> {
                    updateCommentData {
                        // Only status 200 moves the id from pending to liked. Every other outcome
                        // just clears pending, so the user can try again.
                        if (result.data.status == 200) {
                            it.copy(
                                likedCommentIds = it.likedCommentIds + commentId,
                                pendingLikeCommentIds = it.pendingLikeCommentIds - commentId,
                            )
                        } else {
                            it.copy(pendingLikeCommentIds = it.pendingLikeCommentIds - commentId)
                        }
                    }
                }

                is ApiResult.Error -> {
                    updateCommentData {
                        it.copy(pendingLikeCommentIds = it.pendingLikeCommentIds - commentId)
                    }
                }
            }
        }
    }

    fun loadMoreComments() {
        val comments = currentCommentData().comments
        // Paging is skipped while any load is running or after the last page, so at most one page
        // request is issued from here at a time.
        if (comments.isInitialLoading || comments.isLoadingMore || comments.endReached) return
        val sort = normalizeCoinCommentSort(comments.sort)
        // The sort and page are captured now and passed to `withLoadedPage`. The result is tied to
        // the request that produced it, not to values that may have changed since.
        val nextPage = comments.nextPage
        updateCommentData {
            it.copy(
                comments = it.comments.copy(
                    isLoadingMore = true,
                    errorMessage = null,
                ),
            )
        }
        launch {
            runCatching {
                loadCommentsPageOrThrow(sort = sort, page = nextPage, pageSize = 10)
            }.onSuccess { dto ->
                updateCommentData { current ->
                    current.copy(
                        comments = current.comments.withLoadedPage(
                            response = dto,
                            requestedSort = sort,
                            requestedPage = nextPage,
                            pageSize = 10,
                        ),
                    )
                }
            }.onFailure { error ->
                updateCommentData { current ->
                    current.copy(
                        comments = current.comments.copy(
                            isLoadingMore = false,
                            errorMessage = error.message ?: "comments load failed",
                        ),
                    )
                }
            }
        }
    }

    /**
     * Throws on a missing target, a non-200 status or a network error, so callers must catch. It
     * uses the sort shown in the main list.
     */
    suspend fun loadCommentRepliesPage(
        rootCommentId: Long,
        page: Int,
        pageSize: Int,
    ): CoinCommentRepliesPageResult {
        val sort = currentCommentData().comments.sort
        val dto = loadCommentsPageOrThrow(
            sort = sort,
            page = page,
            pageSize = pageSize,
            rootCommentId = rootCommentId.toString(),
        )
        // The response lists the root comment first, with its replies nested inside it.
        val rootComment = dto.list.firstOrNull()
        // The total comes from the reply pagination count, then the root's `replyCount`, then the
        // number of nested replies, then 0.
        val replyTotal = dto.replyPagination?.count
            ?: rootComment?.replyCount
            ?: rootComment?.replies?.size
            ?: 0
        val pageCount = dto.replyPagination?.pageCount
            ?: when {
                // This is ceiling division. For example, 23 replies with a page size of 10 gives
                // (23 + 9) / 10 = 3 pages. A total of 0 still reports one page.
                replyTotal > 0 -> (replyTotal + pageSize - 1) / pageSize
                else -> 1
            }
        return CoinCommentRepliesPageResult(
            rootComment = rootComment,
            replies = rootComment?.replies.orEmpty(),
            totalCount = replyTotal,
            pageCount = pageCount,
        )
    }

    private fun loadCommentsForSortInternal(sort: String, force: Boolean) {
        val normalizedSort = normalizeCoinCommentSort(sort)
        val current = currentCommentData().comments
        if (!force &&
            current.sort == normalizedSort &&
            current.items.isNotEmpty() &&
            current.errorMessage == null
        ) {
            return
        }
        // Items are cleared and the page counter returns to 1 before the request. The UI shows the
        // initial loading state instead of entries from the old sort.
        updateCommentData {
            it.copy(
                comments = it.comments.copy(
                    items = emptyList(),
                    sort = normalizedSort,
                    nextPage = 1,
                    isInitialLoading = true,
                    isLoadingMore = false,
                    errorMessage = null,
                    endReached = false,
                ),
            )
        }
        launch {
            runCatching {
                loadCommentsPageOrThrow(
                    sort = normalizedSort,
                    page = 1,
                    pageSize = 10,
                )
            }.onSuccess { dto ->
                updateCommentData { currentState ->
                    currentState.copy(
                        comments = currentState.comments.withLoadedPage(
                            response = dto,
                            requestedSort = normalizedSort,
                            requestedPage = 1,
                            pageSize = 10,
                        ),
                    )
                }
            }.onFailure { error ->
                updateCommentData { currentState ->
                    currentState.copy(
                        comments = currentState.comments.copy(
                            isInitialLoading = false,
                            isLoadingMore = false,
                            errorMessage = error.message ?: "comments load failed",
                        ),
                    )
                }
            }
        }
    }

    private suspend fun loadCommentsPageOrThrow(
        sort: String,
        page: Int,
        pageSize: Int,
        rootCommentId: String? = null,
    ): ContentCommentListDto {
        // Throws on missing state or a blank id instead of returning empty, so callers show an
        // error rather than an empty list.
        val currentState = currentData
            ?: throw IllegalStateException("comments target is empty")
        val contentId = commentContentId(currentState).trim()
        if (contentId.isBlank()) {
            throw IllegalStateException("comments target is empty")
        }
        return when (
            val result = marketRemoteDataSource.getContentCommentList(
                id = contentId,
                contentType = commentContentType,
                sort = normalizeCoinCommentSort(sort),
                page = page,
                pageSize = pageSize,
                rootCommentId = rootCommentId,
            )
        ) {
            is ApiResult.Success -> {
                if (result.data.status == 200) {
                    // Status 200 with no payload counts as an empty page, not an error.
                    result.data.data ?: ContentCommentListDto()
                } else {
                    throw IllegalStateException(result.data.msg.ifBlank { "comments load failed" })
                }
            }

            is ApiResult.Error -> throw IllegalStateException("comments load failed")
        }
    }

    private fun currentCommentData(): MarketDetailCommentData {
        // With no screen state, a default empty value is returned. The guards in the like and
        // paging methods then read default flags.
        return currentData?.let(::commentData) ?: MarketDetailCommentData()
    }

    private fun updateCommentData(
        transform: (MarketDetailCommentData) -> MarketDetailCommentData,
    ) {
        // The transform runs on the state present at the time of the call. A coroutine result is
        // merged into whatever changed while it was running, and nothing is applied if there is no
        // state.
        val currentState = currentData ?: return
        toSuccess(copyWithCommentData(currentState, transform(commentData(currentState))))
    }

    suspend fun uploadCommentImage(context: Context, uri: Uri): ApiResult<String> {
        // A null part from compression or reading becomes a business error, and no upload is
        // attempted.
        val part = createCompressedImageUploadPart(context, uri, "comment") ?: return ApiResult.Error(
            NetworkError.Business("image read failed"),
        )
        return when (val result = marketRemoteDataSource.uploadCommentImage(part)) {
            is ApiResult.Success -> {
                val imageUrl = result.data.data?.url.orEmpty()
                // An upload succeeds only with status 200 and a non-blank URL. A 200 response
                // without a URL is still reported as a failure.
                if (result.data.status == 200 && imageUrl.isNotBlank()) {
                    ApiResult.Success(imageUrl)
                } else {
                    ApiResult.Error(
                        NetworkError.Business(result.data.msg.ifBlank { "image upload failed" }),
                    )
                }
            }

            is ApiResult.Error -> result
        }
    }
}
