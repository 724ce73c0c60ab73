/*
 * Turns each upstream map emission into one author's article list, which it reads from the
 * repository's articlesMap rather than from the emitted map.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.ColumnArticle
import kotlinx.coroutines.flow.FlowCollector

internal class AuthorArticlesMapCollector(
    private val collector: FlowCollector<List<ColumnArticle>>,
    private val authorId: Long,
    private val repository: DefaultAuthorRepository,
) : FlowCollector<Map<Long, List<ColumnArticle>>> {
    override suspend fun emit(value: Map<Long, List<ColumnArticle>>) {
        val map = value
        // Example: if the emitted map has no key 42, an authorId of 42 falls back to key 1001, and
        // a missing articlesMap entry yields an empty list.
        val effectiveId = if (map.containsKey(authorId)) authorId else 1001L
        val articles = repository.articlesMap[effectiveId] ?: emptyList()
        collector.emit(articles)
    }
}
