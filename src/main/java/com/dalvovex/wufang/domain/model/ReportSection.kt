/*
 * Groups a section's blocks under a heading, where the number, heading and sidebar note may each
 * be null.
 */
package com.dalvovex.wufang.domain.model

data class ReportSection(
    val headingNumber: String?,
    val heading: String?,
    val blocks: List<ReportBlock>,
    val sidebarNote: ReportSidebarNote?,
)
