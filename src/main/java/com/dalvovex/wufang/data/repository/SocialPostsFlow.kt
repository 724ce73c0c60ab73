/*
 * Narrows a flow of per-author social post maps to one author's posts; each collect runs the
 * upstream flow again through a new collector bound to authorId.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.SocialPost

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SocialPostsFlow(
    private val flow: Flow<Map<Long, List<SocialPost>>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : Flow<List<SocialPost>> {
    override suspend fun collect(collector: FlowCollector<List<SocialPost>>) {
        flow.collect(SocialPostsCollector(collector, repository, authorId))
    }
}
