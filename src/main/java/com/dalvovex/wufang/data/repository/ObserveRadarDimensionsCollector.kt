/*
 * Turns each emission of a per-author radar dimension map into that author's RadarDimension list
 * and sends it downstream.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.RadarDimension
import kotlinx.coroutines.flow.FlowCollector

class ObserveRadarDimensionsCollector(
    private val downstream: FlowCollector<List<RadarDimension>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : FlowCollector<Map<Long, List<RadarDimension>>> {
    /**
     * Reads repository.radarDimensionsMap on every emission. If both keys are missing, !! throws
     * NullPointerException and the collection fails.
     */
    suspend override fun emit(value: Map<Long, List<RadarDimension>>) {
        // Unknown authors fall back to the entry stored under id 1001
        downstream.emit(
            repository.radarDimensionsMap[authorId] ?: repository.radarDimensionsMap[1001L]!!
        )
    }
}
