/*
 * Turns a flow of per-author topic maps into a flow of one author's list by collecting upstream
 * through TopicDistributionCollector.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.TopicItem

class TopicDistributionFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Map<Long, List<TopicItem>>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : kotlinx.coroutines.flow.Flow<List<TopicItem>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<TopicItem>>) {
        // Each upstream map yields exactly one downstream list, with no buffering.
        upstream.collect(TopicDistributionCollector(collector, repository, authorId))
    }
}
