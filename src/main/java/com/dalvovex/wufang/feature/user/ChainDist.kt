package com.dalvovex.wufang.feature.user

/** 链分布：名称、数量与占比 */
internal data class ChainDist(
    val name: String,
    val count: Int,
    val pct: String,
)
