/*
 * Narrows a flow of per-author similar-KOL maps to one author's list; each collect runs the
 * upstream flow again through a new collector bound to authorId.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.SimilarKOLItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SimilarKOLsFlow(
    private val flow: Flow<Map<Long, List<SimilarKOLItem>>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : Flow<List<SimilarKOLItem>> {
    override suspend fun collect(collector: FlowCollector<List<SimilarKOLItem>>) {
        flow.collect(SimilarKOLsCollector(collector, repository, authorId))
    }
}
