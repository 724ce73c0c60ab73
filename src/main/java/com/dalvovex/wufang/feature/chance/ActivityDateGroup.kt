/*
 * Groups activity items under one date label to form a dated section.
 */
package com.dalvovex.wufang.feature.chance

data class ActivityDateGroup(
    val dateLabel: String,
    val events: List<ActivityItem>
)
