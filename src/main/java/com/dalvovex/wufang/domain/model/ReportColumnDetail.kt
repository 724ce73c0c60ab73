/*
 * Gathers one report column's header data, subscription state, latest and archived issues, month
 * filters and comments into one value.
 */
package com.dalvovex.wufang.domain.model

/**
 * latestIssue may be null, and totalCommentCount is set apart from comments, so nothing makes it
 * equal the list size.
 */
data class ReportColumnDetail(
    val title: String,
    val subtitle: String,
    val description: String,
    val author: String,
    val reportCount: Int,
    val lastUpdated: String,
    val isSubscribed: Boolean,
    val latestIssue: ReportColumnIssue?,
    val archivedIssues: List<ReportColumnIssue>,
    val monthFilters: List<String>,
    val comments: List<TweetComment>,
    val totalCommentCount: Int,
)
