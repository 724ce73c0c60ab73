/*
 * Immutable scan-result row: id, texts, and semantic colors for its dot and severity.
 */
package com.dalvovex.wufang.feature.chance

data class ScanResultItem(
    val id: String,
    val title: String,
    val address: String,
    val description: String,
    val dotColor: SemanticColor,
    val severityText: String,
    val severityColor: SemanticColor,
)
