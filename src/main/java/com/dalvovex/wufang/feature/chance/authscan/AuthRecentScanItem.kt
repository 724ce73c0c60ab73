package com.dalvovex.wufang.feature.chance.authscan

import com.dalvovex.wufang.feature.chance.contractscan.VerdictType

/** Row for the 最近扫描 section. */
data class AuthRecentScanItem(
    val key: String,
    val name: String,
    val address: String,
    val dotType: VerdictType,
    val rightText: String,
    val rightTag: String,
)
