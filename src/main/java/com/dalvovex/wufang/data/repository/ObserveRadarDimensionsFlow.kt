/*
 * A cold Flow of one author's radar dimensions, wrapping a source flow of per-author maps through
 * ObserveRadarDimensionsCollector.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.RadarDimension
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveRadarDimensionsFlow(
    private val sourceFlow: Flow<Map<Long, List<RadarDimension>>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : Flow<List<RadarDimension>> {
    suspend override fun collect(collector: FlowCollector<List<RadarDimension>>) {
        // Each collect re-collects sourceFlow, and every upstream map yields one downstream list.
        sourceFlow.collect(ObserveRadarDimensionsCollector(collector, repository, authorId))
    }
}
