/*
 * Turns each upstream map emission into the nullable report column detail for one column id, which
 * is sent to the wrapped collector.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.ReportColumnDetail

import kotlinx.coroutines.flow.FlowCollector

internal class ReportColumnDetailCollector(
    private val collector: FlowCollector<ReportColumnDetail?>,
    private val repository: DefaultAuthorRepository,
    private val columnId: Long
) : FlowCollector<Map<Long, ReportColumnDetail>> {
    /**
     * The lookup reads the repository's map, not value, so a column id with no entry emits null.
     */
    override suspend fun emit(value: Map<Long, ReportColumnDetail>) {
        collector.emit(repository.reportColumnDetailMap[columnId])
    }
}
