/*
 * Tax row with text label and value, plus separate warning and danger flags.
 */
package com.dalvovex.wufang.feature.chance.contractscan

data class TaxItem(
    val label: String,
    val value: String,
    val isWarning: Boolean,
    val isDanger: Boolean,
)
