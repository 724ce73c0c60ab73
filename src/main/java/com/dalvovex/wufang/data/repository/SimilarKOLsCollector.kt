/*
 * Maps each upstream emission to one author's similar-KOL list, read from the repository's map and
 * forwarded to the wrapped collector.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.SimilarKOLItem

import kotlinx.coroutines.flow.FlowCollector

internal class SimilarKOLsCollector(
    private val collector: FlowCollector<List<SimilarKOLItem>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : FlowCollector<Map<Long, List<SimilarKOLItem>>> {
    /**
     * The repository's map is read, not value; if author 1001 has no entry either, !! throws
     * NullPointerException out of emit.
     */
    override suspend fun emit(value: Map<Long, List<SimilarKOLItem>>) {
        // Unknown authors fall back to the entry of author 1001
        collector.emit(repository.similarKOLsMap[authorId] ?: 
            repository.similarKOLsMap[1001L]!!
        )
    }
}
