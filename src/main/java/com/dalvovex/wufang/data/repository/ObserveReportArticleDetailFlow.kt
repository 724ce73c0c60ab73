/*
 * A cold Flow of one article's detail, nullable because the collector emits null for unknown ids.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.ReportArticleDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveReportArticleDetailFlow(
    private val sourceFlow: Flow<Map<Long, ReportArticleDetail>>,
    private val repository: DefaultAuthorRepository,
    private val articleId: Long
) : Flow<ReportArticleDetail?> {
    suspend override fun collect(collector: FlowCollector<ReportArticleDetail?>) {
        // Each collect re-collects sourceFlow, so every upstream map produces one emission, which
        // may be null.
        sourceFlow.collect(ObserveReportArticleDetailCollector(collector, repository, articleId))
    }
}
