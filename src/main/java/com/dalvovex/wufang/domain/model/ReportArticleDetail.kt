/*
 * Bundles a report article's metadata, tags, AI insight lines and ReportSection list into one
 * value.
 */
package com.dalvovex.wufang.domain.model

/**
 * highlightedTag may be null, and readCount and publishDate are kept as plain strings.
 */
data class ReportArticleDetail(
    val reportSeries: String,
    val tags: List<String>,
    val highlightedTag: String?,
    val title: String,
    val subtitle: String,
    val author: String,
    val publishDate: String,
    val readCount: String,
    val isSubscribed: Boolean,
    val aiInsights: List<String>,
    val sections: List<ReportSection>,
    val aiQuestionPlaceholder: String,
)
