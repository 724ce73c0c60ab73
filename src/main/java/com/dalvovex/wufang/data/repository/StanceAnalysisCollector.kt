/*
 * Maps each upstream emission to one author's stance analysis, read from the repository's map and
 * forwarded to the wrapped collector.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.StanceAnalysis

import kotlinx.coroutines.flow.FlowCollector

internal class StanceAnalysisCollector(
    private val collector: FlowCollector<StanceAnalysis>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : FlowCollector<Map<Long, StanceAnalysis>> {
    /**
     * The repository's map is read, not value; if author 1001 has no entry either, !! throws
     * NullPointerException out of emit.
     */
    override suspend fun emit(value: Map<Long, StanceAnalysis>) {
        // Unknown authors fall back to the entry of author 1001
        collector.emit(repository.stanceAnalysisMap[authorId] ?: 
            repository.stanceAnalysisMap[1001L]!!
        )
    }
}
