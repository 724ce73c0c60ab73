/*
 * Recent scan entry with a key, a VerdictType for its dot, and right-side text and tag.
 */
package com.dalvovex.wufang.feature.chance.contractscan

data class RecentScanItem(
    val key: String,
    val name: String,
    val address: String,
    val dotType: VerdictType,
    val rightText: String,
    val rightTag: String,
)
