/*
 * Turns a flow of tag-detail maps into a flow of one tag's nullable detail by collecting upstream
 * through TagDetailCollector.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.TagDetail

class TagDetailFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Map<Long, TagDetail>>,
    private val repository: DefaultAuthorRepository,
    private val tagId: Long
) : kotlinx.coroutines.flow.Flow<TagDetail?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<TagDetail?>) {
        // Each upstream map yields exactly one downstream emission, possibly null.
        upstream.collect(TagDetailCollector(collector, repository, tagId))
    }
}
