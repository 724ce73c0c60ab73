/*
 * Turns each emission of a per-article ReportArticleDetail map into one nullable detail for a
 * fixed article id.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.ReportArticleDetail
import kotlinx.coroutines.flow.FlowCollector

class ObserveReportArticleDetailCollector(
    private val downstream: FlowCollector<ReportArticleDetail?>,
    private val repository: DefaultAuthorRepository,
    private val articleId: Long
) : FlowCollector<Map<Long, ReportArticleDetail>> {
    suspend override fun emit(value: Map<Long, ReportArticleDetail>) {
        // Unlike the author collectors, there is no fallback here: an unknown articleId emits null
        // rather than throwing.
        downstream.emit(repository.reportArticleDetailMap[articleId])
    }
}
