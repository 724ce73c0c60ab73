/*
 * Turns each emission of a per-author PredictionStats map into one PredictionStats for a fixed
 * author and sends it downstream.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.PredictionStats
import kotlinx.coroutines.flow.FlowCollector

class ObservePredictionStatsCollector(
    private val downstream: FlowCollector<PredictionStats>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : FlowCollector<Map<Long, PredictionStats>> {
    /**
     * Reads repository.predictionStatsMap on every emission. If both keys are missing, !! throws
     * NullPointerException and the collection fails.
     */
    suspend override fun emit(value: Map<Long, PredictionStats>) {
        // Unknown authors fall back to the entry stored under id 1001
        downstream.emit(
            repository.predictionStatsMap[authorId] ?: repository.predictionStatsMap[1001L]!!
        )
    }
}
