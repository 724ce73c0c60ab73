/*
 * Narrows a flow of keyed report column maps to one column's detail; each collect subscribes to
 * the upstream flow again, through a new collector bound to columnId.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.ReportColumnDetail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReportColumnDetailFlow(
    private val flow: Flow<Map<Long, ReportColumnDetail>>,
    private val repository: DefaultAuthorRepository,
    private val columnId: Long
) : Flow<ReportColumnDetail?> {
    override suspend fun collect(collector: FlowCollector<ReportColumnDetail?>) {
        flow.collect(ReportColumnDetailCollector(collector, repository, columnId))
    }
}
