/*
 * Wraps an upstream flow of author-keyed article maps. Each collect starts its own upstream
 * collection and passes every emission through an AuthorArticlesMapCollector to the caller's
 * collector.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.ColumnArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AuthorArticlesMapFlow(
    private val upstream: Flow<Map<Long, List<ColumnArticle>>>,
    private val authorId: Long,
    private val repository: DefaultAuthorRepository,
) : Flow<List<ColumnArticle>> {
    override suspend fun collect(collector: FlowCollector<List<ColumnArticle>>) {
        upstream.collect(AuthorArticlesMapCollector(collector, authorId, repository))
    }
}
