/*
 * Drives an authorization-scan screen by keeping one AuthScanUiState in a StateFlow, which every
 * public method replaces through update. On creation it starts two coroutines. One applies the
 * cached Ethereum config to the ETH chain option, and the other keeps recentScans in step with the
 * persisted auth history. scanAuth sets Loading, fetches approvals for the selected chain, maps
 * them to AuthItem rows, stores a summary in history and then shows a Report. Chain picking,
 * filtering, revoking and toasts only edit the state.
 */
package com.dalvovex.wufang.feature.chance.authscan

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.repository.CachedAuthScan
import com.dalvovex.wufang.data.repository.ChainCache
import com.dalvovex.wufang.data.repository.ScanHistoryCache
import com.dalvovex.wufang.domain.repository.ToolsRepository
import com.dalvovex.wufang.feature.chance.contractscan.ChainOption
import com.dalvovex.wufang.feature.chance.contractscan.ScanStatus
import com.dalvovex.wufang.feature.chance.contractscan.VerdictType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AuthScanViewModel @Inject constructor(
    private val chainCache: ChainCache,
    private val scanHistoryCache: ScanHistoryCache,
    private val toolsRepository: ToolsRepository
) : ViewModel() {

    /**
     * Both init coroutines and scanAuth write here concurrently, so every change goes through
     * update to avoid one writer overwriting another's fields; uiState is the read-only view.
     */
    private val _uiState = MutableStateFlow(AuthScanUiState())
    val uiState: StateFlow<AuthScanUiState> = _uiState.asStateFlow()

    init {
        // Apply the cached Ethereum config (name, logo, platform id) to the ETH chain option
        viewModelScope.launch {
            // With no cached config the default chain options stay as they are.
            val chainInjection = chainCache.getEthereumConfig()
            if (chainInjection != null) {
                // Each part may be null independently, and a null part keeps the option's existing
                // value.
                val (walletName, walletLogo, chainType) = chainInjection
                _uiState.update { state ->
                    val updatedChains = state.chainOptions.map { chain ->
                        if (chain.id == ChainOption.ETH.id) {
                            chain.copy(
                                name = walletName ?: chain.name,
                                logo = walletLogo ?: chain.logo,
                                platformId = chainType ?: chain.platformId
                            )
                        } else chain
                    }
                    // selectedChain is held separately from chainOptions, so without this the
                    // current selection would keep its old name, logo and platformId, and scanAuth
                    // would send the old platformId.
                    val updatedSelected = if (state.selectedChain.id == ChainOption.ETH.id) {
                        state.selectedChain.copy(
                            name = walletName ?: state.selectedChain.name,
                            logo = walletLogo ?: state.selectedChain.logo,
                            platformId = chainType ?: state.selectedChain.platformId
                        )
                    } else state.selectedChain
                    state.copy(chainOptions = updatedChains, selectedChain = updatedSelected)
                }
            }
        }

        // Collect persisted auth scan history
        viewModelScope.launch {
            // Collects for the whole life of viewModelScope, and each emission replaces
            // recentScans wholesale rather than merging.
            scanHistoryCache.authHistory.collect { cached ->
                val items = cached.map { scan ->
                    // Derive verdict from score: >=85 Safe, >=75 Caution, >=50 Warn, <50 Danger
                    val vType = when {
                        // Checked top-down, so the first threshold met wins: 80 fails 85 but meets
                        // 75 and becomes Caution; 50 is Warn and 49 is Danger.
                        scan.score >= 85 -> VerdictType.Safe
                        scan.score >= 75 -> VerdictType.Caution
                        scan.score >= 50 -> VerdictType.Warn
                        else -> VerdictType.Danger
                    }
                    // The when is exhaustive over VerdictType, so adding a verdict forces a label
                    // here.
                    val vText = when (vType) {
                        VerdictType.Danger -> "高危"
                        VerdictType.Warn -> "中危"
                        VerdictType.Caution -> "谨慎"
                        VerdictType.Safe -> "安全"
                    }
                    // The address field carries a summary line of total, danger and warn counts,
                    // while the scanned address serves as both key and name.
                    AuthRecentScanItem(
                        key = scan.address,
                        name = scan.address,
                        address = "${scan.totalCount} 项授权 · ${scan.dangerCount} 高危 · ${scan.warnCount} 中危",
                        dotType = vType,
                        rightText = vText,
                        rightTag = ""
                    )
                }
                _uiState.update { it.copy(recentScans = items) }
            }
        }
    }

    fun updateScanInput(input: String) {
        _uiState.update { it.copy(scanInput = input) }
    }

    fun setShowChainSelector(show: Boolean) {
        _uiState.update { it.copy(showChainSelector = show) }
    }

    /**
     * Choosing a chain also closes the selector in the same update.
     */
    fun selectChain(chainOption: ChainOption) {
        _uiState.update { it.copy(selectedChain = chainOption, showChainSelector = false) }
    }

    /**
     * Only the status changes, so scanResult, scanInput and filterLevel survive and are still in
     * state afterwards.
     */
    fun closeResult() {
        _uiState.update {
            it.copy(
                scanStatus = ScanStatus.Idle
            )
        }
    }

    /**
     * The default is read from scanInput at call time. Trim and uppercase only decide whether the
     * input is blank; the request, history and stored input use the address as passed.
     */
    fun scanAuth(address: String = _uiState.value.scanInput) {
        val normalized = address.trim().uppercase()
        if (normalized.isEmpty()) return

        // The filter is reset to All so each new report opens unfiltered.
        _uiState.update {
            it.copy(
                scanInput = address,
                scanStatus = ScanStatus.Loading,
                loadingStep = UiText.Resource(R.string.auth_scan_scanning),
                filterLevel = AuthFilterLevel.All
            )
        }

        viewModelScope.launch {
            // Prefers the platformId injected from the chain config and falls back to the option
            // id when it is null.
            val chain = _uiState.value.selectedChain.platformId ?: _uiState.value.selectedChain.id
            val result = toolsRepository.getAuthScanResult(chain, address).unwrapOrNull()

            // A null from unwrapOrNull counts as a failed request: the status becomes Empty and a
            // toast is shown.
            if (result == null) {
                // Request failed: show error
                _uiState.update {
                    it.copy(
                        scanStatus = ScanStatus.Empty,
                        toastMessage = UiText.Resource(R.string.auth_scan_request_failed)
                    )
                }
                return@launch
            }

            // A missing list is treated as empty, giving Empty with no toast, which is how a clean
            // result differs from a failure.
            val list = result.list ?: emptyList()
            val riskAssessment = result.riskAssessment

            if (list.isEmpty()) {
                // API returned success but no authorization items
                _uiState.update {
                    it.copy(
                        scanStatus = ScanStatus.Empty
                    )
                }
                return@launch
            }

            val authItems = list.mapIndexed { index, item ->
                val tokenName = item.symbol ?: item.name ?: "Unknown"
                // The first character is uppercased; an empty token name yields "?".
                val iconInitial = tokenName.take(1).uppercase().ifEmpty { "?" }
                // Only riskType 3 and 2 are flagged; any other value, including null, counts as
                // Safe.
                val level = when (item.riskType) {
                    3 -> VerdictType.Danger
                    2 -> VerdictType.Warn
                    else -> VerdictType.Safe
                }
                val desc = ""
                // Without an approval hash the list index becomes the id, so ids stay distinct
                // within one result. Unlimited is true when the amount text contains either marker
                // string, and every item gets the same fixed gradient.
                AuthItem(
                    id = item.approvalHash ?: index.toString(),
                    token = tokenName,
                    iconText = iconInitial,
                    logoUrl = item.logo,
                    bgGradient = listOf(Color(0xFF2775CA), Color(0xFF1E5FA8)),
                    level = level,
                    spender = item.approvedContract ?: "",
                    contractAddress = item.approvedContract ?: "",
                    amount = item.approvedAmount ?: "",
                    unlimited = item.approvedAmount?.contains("无限") == true || item.approvedAmount?.contains("Unlimited") == true,
                    date = item.approvedTime ?: "",
                    hash = item.approvalHash ?: "",
                    note = desc
                )
            }

            val dangerCount = authItems.count { it.level == VerdictType.Danger }
            val warnCount = authItems.count { it.level == VerdictType.Warn }
            val safeCount = authItems.count { it.level == VerdictType.Safe }
            // An API score is used when it parses as an Int; otherwise one Danger item gives 40,
            // Warn items only give 70, and none gives 100. A score such as "n/a" falls back in the
            // same way.
            val calculatedScore = riskAssessment?.score?.toIntOrNull() ?: when {
                dangerCount > 0 -> 40
                warnCount > 0 -> 70
                else -> 100
            }

            // The reported address comes from the risk assessment when present, otherwise the
            // input.
            val scanResult = AuthScanResult(
                score = calculatedScore,
                address = riskAssessment?.address ?: address,
                authItems = authItems
            )

            // Persist to history
            scanHistoryCache.addAuthScan(
                CachedAuthScan(
                    address = address,
                    chainId = chain,
                    totalCount = authItems.size,
                    dangerCount = dangerCount,
                    warnCount = warnCount,
                    safeCount = safeCount,
                    score = calculatedScore,
                    timestamp = System.currentTimeMillis()
                )
            )

            // History is written before this, so the collector in init may refresh recentScans
            // before the Report status appears.
            _uiState.update {
                it.copy(
                    scanStatus = ScanStatus.Report,
                    scanResult = scanResult
                )
            }
        }
    }

    fun setFilterLevel(level: AuthFilterLevel) {
        _uiState.update { it.copy(filterLevel = level) }
    }

    /**
     * Returns the state unchanged when there is no result, the id is unknown or the item is
     * already revoked, so the toast fires once per item. Only the in-memory item is marked.
     */
    fun revokeAuth(itemId: String) {
        _uiState.update { state ->
            val result = state.scanResult ?: return@update state
            val item = result.authItems.find { it.id == itemId } ?: return@update state
            if (item.revoked) return@update state

            val updatedItems = result.authItems.map {
                if (it.id == itemId) it.copy(revoked = true) else it
            }
            state.copy(
                scanResult = result.copy(authItems = updatedItems),
                toastMessage = UiText.Resource(R.string.auth_scan_revoked_format, listOf(item.token))
            )
        }
    }

    /**
     * The UI calls this after showing a toast so the same message is not shown again.
     */
    fun clearToast() {
        _uiState.update { it.copy(toastMessage = null) }
    }
}
