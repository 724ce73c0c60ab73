/*
 * Maps each upstream emission to an influence trend taken from the repository's influenceTrendMap,
 * not from the emitted map.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.InfluenceTrendData
import kotlinx.coroutines.flow.FlowCollector

internal class InfluenceTrendMapCollector(
    private val collector: FlowCollector<InfluenceTrendData>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long,
) : FlowCollector<Map<Long, InfluenceTrendData>> {
    override suspend fun emit(value: Map<Long, InfluenceTrendData>) {
        val map = value
        // Uses key 1001 when authorId is absent; if both keys are absent, !! throws
        // NullPointerException.
        val trend = repository.influenceTrendMap[authorId] ?: repository.influenceTrendMap[1001L]!!
        collector.emit(trend)
    }
}
