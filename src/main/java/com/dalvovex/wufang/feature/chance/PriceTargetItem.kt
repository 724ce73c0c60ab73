/*
 * Holds one list entry's id and texts, with semantic colors for its dot and status.
 */
package com.dalvovex.wufang.feature.chance

data class PriceTargetItem(
    val id: String,
    val title: String,
    val description: String,
    val status: String,
    val dotColor: SemanticColor,
    val statusColor: SemanticColor,
)
