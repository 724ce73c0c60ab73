/*
 * Holds one risk entry's texts, address and relative time, with semantic colors for its dot and
 * severity.
 */
package com.dalvovex.wufang.feature.chance

data class RiskItemData(
    val id: String,
    val title: String,
    val address: String,
    val description: String,
    val timeAgo: String,
    val dotColor: SemanticColor,
    val severityText: String,
    val severityColor: SemanticColor,
)
