/*
 * Turns every upstream map emission into one emission of the repository's hotArticles.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.ColumnArticle
import kotlinx.coroutines.flow.FlowCollector

internal class HotArticlesMapCollector(
    private val collector: FlowCollector<List<ColumnArticle>>,
    private val repository: DefaultAuthorRepository,
) : FlowCollector<Map<String, List<ColumnArticle>>> {
    /**
     * The emitted map only sets the timing; the list is repository state read at the moment of
     * each emission.
     */
    override suspend fun emit(value: Map<String, List<ColumnArticle>>) {
        collector.emit(repository.hotArticles)
    }
}
