/*
 * Immutable sidebar note record; highlight text and its color are both nullable.
 */
package com.dalvovex.wufang.domain.model

data class ReportSidebarNote(
    val badge: String,
    val badgeColor: String,
    val title: String,
    val content: String,
    val highlightText: String?,
    val highlightColor: String?
)
