/*
 * Holds one row of a sector performance comparison; isCurrent defaults to false.
 */
package com.dalvovex.wufang.feature.market.sector

internal data class SectorPerformanceCompareItem(
    val logoText: String,
    val logo: String,
    val name: String,
    val change: String,
    val isCurrent: Boolean = false
)
