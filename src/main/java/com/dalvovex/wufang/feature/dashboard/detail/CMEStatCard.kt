/*
 * Immutable holder for one statistic card: display strings plus a ChangeType classifying its
 * change.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.feature.dashboard.ChangeType

data class CMEStatCard(
    val label: String,
    val subtitle: String,
    val value: String,
    val change: String,
    val changeType: ChangeType
)
