/*
 * Turns a flow of per-author insight maps into a flow of one author's list by collecting upstream
 * through StanceInsightsCollector.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.StanceInsight

class StanceInsightsFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Map<Long, List<StanceInsight>>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : kotlinx.coroutines.flow.Flow<List<StanceInsight>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<StanceInsight>>) {
        // Each upstream map yields exactly one downstream list, and nothing is buffered between
        // them.
        upstream.collect(StanceInsightsCollector(collector, repository, authorId))
    }
}
