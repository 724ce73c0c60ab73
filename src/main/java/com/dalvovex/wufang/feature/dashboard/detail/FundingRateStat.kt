/*
 * One preformatted stat value with its label; the change type defaults to neutral.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.feature.dashboard.ChangeType

data class FundingRateStat(
    val value: String,
    val label: String,
    val valueType: ChangeType = ChangeType.NEUTRAL
)
