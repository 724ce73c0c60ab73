package com.dalvovex.wufang.feature.chance.contractscan

/** 合约详细信息项 */
data class ContractInfoItem(
    val key: String,
    val value: String,
    val isGood: Boolean? = null,
)
