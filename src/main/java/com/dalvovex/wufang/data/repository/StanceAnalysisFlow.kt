/*
 * Narrows a flow of per-author stance analysis maps to one author's analysis; each collect runs
 * the upstream flow again through a new collector bound to authorId.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.StanceAnalysis

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StanceAnalysisFlow(
    private val flow: Flow<Map<Long, StanceAnalysis>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : Flow<StanceAnalysis> {
    override suspend fun collect(collector: FlowCollector<StanceAnalysis>) {
        flow.collect(StanceAnalysisCollector(collector, repository, authorId))
    }
}
