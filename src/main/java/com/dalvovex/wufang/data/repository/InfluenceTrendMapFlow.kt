/*
 * Flow of one author's influence trend: collecting it collects the upstream map flow and routes
 * every emission through InfluenceTrendMapCollector, which reads the repository for authorId.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.InfluenceTrendData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InfluenceTrendMapFlow(
    private val upstream: Flow<Map<Long, InfluenceTrendData>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long,
) : Flow<InfluenceTrendData> {
    override suspend fun collect(collector: FlowCollector<InfluenceTrendData>) {
        upstream.collect(InfluenceTrendMapCollector(collector, repository, authorId))
    }
}
