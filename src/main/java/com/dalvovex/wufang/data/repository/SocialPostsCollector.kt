/*
 * Maps each upstream emission to one author's social posts, read from the repository's map and
 * forwarded to the wrapped collector.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.SocialPost

import kotlinx.coroutines.flow.FlowCollector

internal class SocialPostsCollector(
    private val collector: FlowCollector<List<SocialPost>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : FlowCollector<Map<Long, List<SocialPost>>> {
    /**
     * The repository's map is read, not value; if author 1001 has no entry either, !! throws
     * NullPointerException out of emit.
     */
    override suspend fun emit(value: Map<Long, List<SocialPost>>) {
        // Unknown authors fall back to the entry of author 1001
        collector.emit(repository.socialPostsMap[authorId] ?: 
            repository.socialPostsMap[1001L]!!
        )
    }
}
