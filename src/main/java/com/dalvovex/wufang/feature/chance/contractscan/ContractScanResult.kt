package com.dalvovex.wufang.feature.chance.contractscan

/**
 * 合约扫描结果
 */
data class ContractScanResult(
    val score: Int,
    val verdict: VerdictType,
    val verdictText: String,
    val contractInfos: List<ContractInfoItem>,
    val risks: List<RiskItem>,
    val taxes: List<TaxItem>,
    val holders: List<HolderItem>,
)
