/*
 * On each upstream map emission, sends the repository's tag detail for tagId downstream.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.TagDetail

class TagDetailCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<TagDetail?>,
    private val repository: DefaultAuthorRepository,
    private val tagId: Long
) : kotlinx.coroutines.flow.FlowCollector<Map<Long, TagDetail>> {
    override suspend fun emit(value: Map<Long, TagDetail>) {
        // Ignores value and has no fallback key, so an unknown tagId emits null rather than
        // throwing.
        downstream.emit(repository.tagDetailMap[tagId])
    }
}
