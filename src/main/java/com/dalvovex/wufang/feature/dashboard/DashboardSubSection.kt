/*
 * Holds one titled group of dashboard cards and their count.
 */
package com.dalvovex.wufang.feature.dashboard

data class DashboardSubSection(
    val title: String,
    val count: Int,
    val cards: List<DashboardCard>
)
