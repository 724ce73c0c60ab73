/*
 * Immutable state for the contract scan; its defaults give an idle scan with empty input, ETH
 * selected, selector hidden, no result, no loading step and no recent scans.
 */
package com.dalvovex.wufang.feature.chance.contractscan

import com.dalvovex.wufang.core.model.UiText

data class ContractScanUiState(
    val scanInput: String = "",
    val selectedChain: ChainOption = ChainOption.ETH,
    val showChainSelector: Boolean = false,
    val scanStatus: ScanStatus = ScanStatus.Idle,
    val scanResult: ContractScanResult? = null,
    val loadingStep: UiText? = null,
    val chainOptions: List<ChainOption> = ChainOption.allChains,
    val recentScans: List<RecentScanItem> = emptyList(),
)
