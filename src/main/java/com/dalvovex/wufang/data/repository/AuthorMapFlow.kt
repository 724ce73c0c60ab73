/*
 * Cold flow that subscribes to the upstream author map on each collect and emits the entry for
 * authorId, or else key 1001's entry, which may be null.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.Author
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AuthorMapFlow(
    private val upstream: Flow<Map<Long, Author>>,
    private val authorId: Long,
) : Flow<Author?> {
    override suspend fun collect(collector: FlowCollector<Author?>) {
        upstream.collect(AuthorMapCollector(collector, authorId))
    }
}
