package com.dalvovex.wufang.feature.dashboard

/**
 * 分类分区
 */
data class DashboardSection(
    val title: String,
    val count: Int,
    val subSections: List<DashboardSubSection>
)
