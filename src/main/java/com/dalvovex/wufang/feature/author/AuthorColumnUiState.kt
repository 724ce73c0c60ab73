/*
 * Loading until data arrives, Error when no author is found, and Success holding the author plus
 * its hot and full article lists.
 */
package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.Author
import com.dalvovex.wufang.domain.model.ColumnArticle

/**
 * 作者专栏详情页面的 UI 状态。
 */
sealed interface AuthorColumnUiState {
    data object Loading : AuthorColumnUiState
    data object Error : AuthorColumnUiState
    data class Success(
        val author: Author,
        val hotArticles: List<ColumnArticle>,
        val articles: List<ColumnArticle>,
    ) : AuthorColumnUiState
}
