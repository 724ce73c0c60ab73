/*
 * Pairs a sector detail title with a list item index.
 */
package com.dalvovex.wufang.feature.market.sector

private data class SectorDetailAnchor(
    val title: String,
    val itemIndex: Int,
)
