/*
 * Immutable state for the authorization scan screen: input text, chosen chain, scan progress and
 * result, filter level, a pending toast and recent scans.
 */
package com.dalvovex.wufang.feature.chance.authscan

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.feature.chance.contractscan.ChainOption
import com.dalvovex.wufang.feature.chance.contractscan.ScanStatus

/**
 * The defaults describe an idle screen on ETH with no result or toast.
 */
data class AuthScanUiState(
    val scanInput: String = "",
    val selectedChain: ChainOption = ChainOption.ETH,
    val showChainSelector: Boolean = false,
    val scanStatus: ScanStatus = ScanStatus.Idle,
    val scanResult: AuthScanResult? = null,
    val loadingStep: UiText? = null,
    val filterLevel: AuthFilterLevel = AuthFilterLevel.All,
    val toastMessage: UiText? = null,
    val chainOptions: List<ChainOption> = ChainOption.allChains,
    val recentScans: List<AuthRecentScanItem> = emptyList(),
)
