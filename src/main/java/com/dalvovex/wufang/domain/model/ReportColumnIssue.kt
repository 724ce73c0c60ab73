/*
 * Holds one issue of a column, with readCount kept as text rather than a number.
 */
package com.dalvovex.wufang.domain.model

data class ReportColumnIssue(
    val issueNumber: Int,
    val title: String,
    val summary: String,
    val date: String,
    val readCount: String,
    val isRead: Boolean,
)
