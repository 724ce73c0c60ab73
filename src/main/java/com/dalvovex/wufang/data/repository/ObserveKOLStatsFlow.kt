/*
 * A cold Flow of one author's KOLStats, built by wrapping a source flow of per-author maps.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.KOLStats
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveKOLStatsFlow(
    private val sourceFlow: Flow<Map<Long, KOLStats>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : Flow<KOLStats> {
    suspend override fun collect(collector: FlowCollector<KOLStats>) {
        // Each collect re-collects sourceFlow, and every upstream map yields one downstream value.
        sourceFlow.collect(ObserveKOLStatsCollector(collector, repository, authorId))
    }
}
