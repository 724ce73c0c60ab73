package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentBoardDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentListDto

const val CoinCommentContentType = "coin"

const val CoinCommentsPageSize = 10

const val CoinCommentRepliesPageSize = 20

const val CoinCommentsFirstPage = 1

private const val CoinCommentReplyPreviewLimit = 3

private const val CoinCommentDollarRouteAnnotationTag = "coinCommentDollarRoute"

private const val CoinCommentReplyTargetInlineContentId = "coinCommentReplyTarget"

const val CoinCommentSortLatest = "latest"

const val CoinCommentSortHot = "hot"

/**
 * Matching ignores case; any unknown or blank value becomes latest.
 */
fun normalizeCoinCommentSort(sort: String): String = when (sort.lowercase()) {
    "popular",
    "hot"
    -> CoinCommentSortHot

    else -> CoinCommentSortLatest
}

data class CoinCommentsUiState(
    val items: List<ContentCommentDto> = emptyList(),
    val totalCount: Int = 0,
    val rootCount: Int = 0,
    val activeSort: String = CoinCommentSortLatest,
    val filters: List<ContentCommentBoardDto> = emptyList(),
    val currentPage: Int = CoinCommentsFirstPage,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val endReached: Boolean = false
)

fun CoinCommentsUiState.withLoadedPage(
    response: ContentCommentListDto,
    requestedSort: String,
    requestedPage: Int,
    pageSize: Int
): CoinCommentsUiState {
    /**
     * The server's sort wins; a blank one falls back to the requested sort.
     */
    val nextActiveSort = normalizeCoinCommentSort(
        response.sort.ifBlank { requestedSort }
    )
    /**
     * Page one replaces the list and later pages append, so refreshing resets paging.
     */
    val nextItems = if (requestedPage == CoinCommentsFirstPage) {
        response.list
    } else {
        items + response.list
    }
    /**
     * rootCount is preferred when positive, otherwise count; if both are zero, the short-page rule
     * decides.
     */
    val totalCount = response.rootCount.takeIf { it > 0 } ?: response.count
    // Without a known total, a short page marks the end.
    val reachedEnd = if (totalCount > 0) {
        nextItems.size >= totalCount
    } else {
        // With pageSize 10, a page of 7 ends loading.
        response.list.size < pageSize
    }

    return copy(
        currentPage = requestedPage + 1,
        activeSort = nextActiveSort,
        totalCount = response.count,
        rootCount = response.rootCount,
        filters = response.filters,
        items = nextItems,
        endReached = reachedEnd,
        isLoading = false,
        isLoadingMore = false,
        error = null
    )
}

fun CoinCommentsUiState.prependComment(
    comment: ContentCommentDto,
    sort: String
): CoinCommentsUiState {
    val normalizedSort = normalizeCoinCommentSort(sort)
    // Only latest sort shows the new comment at the top. Hot sort keeps the list but still bumps
    // the counts.
    val nextItems = if (normalizedSort == CoinCommentSortLatest) {
        listOf(comment) + items.filterNot { it.id == comment.id }
    } else {
        items
    }
    return copy(
        items = nextItems,
        activeSort = normalizedSort,
        totalCount = totalCount + 1,
        rootCount = rootCount + 1,
        error = null
    )
}

fun CoinCommentsUiState.replaceComment(updatedComment: ContentCommentDto): CoinCommentsUiState {
    return copy(
        items = items.map { current ->
            if (current.id == updatedComment.id) updatedComment else current
        },
        error = null
    )
}

fun CoinCommentsUiState.removeCommentById(commentId: String): CoinCommentsUiState {
    val nextItems = items.filterNot { it.id == commentId }
    // Every entry with this id counts toward the decrement.
    val removedCount = items.size - nextItems.size
    return copy(
        items = nextItems,
        totalCount = (totalCount - removedCount).coerceAtLeast(0),
        rootCount = (rootCount - removedCount).coerceAtLeast(0),
        error = null
    )
}
