/*
 * Holds the state of a coin's comment list screen: loaded items, counts, sort key, filters and
 * paging flags.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ContentCommentFilterDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto

/**
 * The defaults describe an empty first page: nextPage 1, sort latest, and nothing loading.
 */
data class CoinCommentsUiState(
    val items: List<ContentCommentItemDto> = emptyList(),
    val count: Int = 0,
    val rootCount: Int = 0,
    val sort: String = "latest",
    val filters: List<ContentCommentFilterDto> = emptyList(),
    val nextPage: Int = 1,
    val isInitialLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
    val endReached: Boolean = false
)
