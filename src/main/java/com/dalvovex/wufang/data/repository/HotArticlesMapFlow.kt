/*
 * Exposes the repository's hotArticles as a flow that re-emits whenever the string-keyed upstream
 * emits; each collect starts a separate upstream collection through HotArticlesMapCollector.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.ColumnArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HotArticlesMapFlow(
    private val upstream: Flow<Map<String, List<ColumnArticle>>>,
    private val repository: DefaultAuthorRepository,
) : Flow<List<ColumnArticle>> {
    override suspend fun collect(collector: FlowCollector<List<ColumnArticle>>) {
        upstream.collect(HotArticlesMapCollector(collector, repository))
    }
}
