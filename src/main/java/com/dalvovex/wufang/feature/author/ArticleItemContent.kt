/*
 * Looks up the article at index in items and draws it with NewsArticleItem inside a lazy list.
 */
package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalvovex.wufang.domain.model.ColumnArticle

@Composable
fun LazyItemScope.ArticleItemContent(
    index: Int,
    items: List<ColumnArticle>,
) {
    val article = items[index]
    NewsArticleItem(article)
}
