/*
 * Turns each emission of a per-author KOLStats map into one KOLStats for a fixed author and sends
 * it downstream.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.KOLStats
import kotlinx.coroutines.flow.FlowCollector

class ObserveKOLStatsCollector(
    private val downstream: FlowCollector<KOLStats>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : FlowCollector<Map<Long, KOLStats>> {
    /**
     * Reads repository.kolStatsMap on every emission. If both keys are missing, !! throws
     * NullPointerException and the collection fails.
     */
    suspend override fun emit(value: Map<Long, KOLStats>) {
        // Unknown authors fall back to the entry stored under id 1001
        downstream.emit(
            repository.kolStatsMap[authorId] ?: repository.kolStatsMap[1001L]!!
        )
    }
}
