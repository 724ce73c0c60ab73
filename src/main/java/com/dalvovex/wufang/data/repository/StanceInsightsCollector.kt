/*
 * On each upstream map emission, sends the repository's stance insights for authorId downstream.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.StanceInsight

class StanceInsightsCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<StanceInsight>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : kotlinx.coroutines.flow.FlowCollector<Map<Long, List<StanceInsight>>> {
    override suspend fun emit(value: Map<Long, List<StanceInsight>>) {
        // Ignores value; an absent author falls back to key 1001L, and !! throws if that key is
        // absent too.
        downstream.emit(repository.stanceInsightsMap[authorId] ?: repository.stanceInsightsMap[1001L]!!)
    }
}
