/*
 * Immutable settings value whose four fields all have defaults, so it can be built with no
 * arguments.
 */
package com.dalvovex.wufang.feature.user

data class FundingDynamicData(
    val focusType: String = "项目",
    val monitorTarget: String = "",
    val fundingRounds: List<String> = listOf("融资动态"),
    val minAmount: String = ""
)
