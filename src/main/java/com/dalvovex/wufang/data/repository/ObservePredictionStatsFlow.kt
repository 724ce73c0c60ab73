/*
 * A cold Flow of one author's PredictionStats, wrapping a source flow of per-author maps through
 * ObservePredictionStatsCollector.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.PredictionStats
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePredictionStatsFlow(
    private val sourceFlow: Flow<Map<Long, PredictionStats>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : Flow<PredictionStats> {
    suspend override fun collect(collector: FlowCollector<PredictionStats>) {
        // Each collect re-collects sourceFlow, and every upstream map yields one downstream value,
        // in the same order.
        sourceFlow.collect(ObservePredictionStatsCollector(collector, repository, authorId))
    }
}
