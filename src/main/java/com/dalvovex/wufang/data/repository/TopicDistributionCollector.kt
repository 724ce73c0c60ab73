/*
 * On each upstream map emission, sends the repository's topic distribution for authorId
 * downstream.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.TopicItem

class TopicDistributionCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<TopicItem>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : kotlinx.coroutines.flow.FlowCollector<Map<Long, List<TopicItem>>> {
    override suspend fun emit(value: Map<Long, List<TopicItem>>) {
        // Ignores value; an absent author falls back to key 1001L, and !! throws if that key is
        // absent too.
        downstream.emit(repository.topicDistributionMap[authorId] ?: repository.topicDistributionMap[1001L]!!)
    }
}
