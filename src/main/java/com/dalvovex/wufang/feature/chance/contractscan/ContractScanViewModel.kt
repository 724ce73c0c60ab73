/*
 * Holds the contract-scan screen state in one StateFlow and changes it only through `update`. At
 * startup, one coroutine patches the ETH chain entry with cached chain config, and another turns
 * the scan-history cache into recent-scan rows. `scanContract` moves the status from Loading to
 * Report or Empty. Along the way it fetches a result for the selected chain's platform id, maps
 * the DTO into report sections and records a history entry through the same cache whose
 * `contractHistory` flow feeds `recentScans`. `closeResult` returns the status to Idle.
 */
package com.dalvovex.wufang.feature.chance.contractscan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.viewmodel.unwrapOrNull
import com.dalvovex.wufang.data.repository.CachedContractScan
import com.dalvovex.wufang.data.repository.ChainCache
import com.dalvovex.wufang.data.repository.ScanHistoryCache
import com.dalvovex.wufang.domain.repository.ToolsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ContractScanViewModel @Inject constructor(
    private val chainCache: ChainCache,
    private val scanHistoryCache: ScanHistoryCache,
    private val toolsRepository: ToolsRepository,
) : ViewModel() {

    /**
     * Every change below goes through `update`, which reapplies its lambda on contention. This
     * keeps the init coroutines and scans from overwriting each other's fields.
     */
    private val _uiState = MutableStateFlow(ContractScanUiState())
    val uiState: StateFlow<ContractScanUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // When a config is returned, each of its three parts may be null on its own. A null
            // part keeps the option's existing value rather than blanking it.
            val config = chainCache.getEthereumConfig()
            if (config != null) {
                val (coinName, logo, platformId) = config
                _uiState.update { state ->
                    val updatedChainOptions = state.chainOptions.map { chain ->
                        if (chain.id == ChainOption.ETH.id) {
                            chain.copy(
                                name = coinName ?: chain.name,
                                logo = logo ?: chain.logo,
                                platformId = platformId ?: chain.platformId,
                            )
                        } else {
                            chain
                        }
                    }
                    // `selectedChain` is held apart from `chainOptions`, so it is patched the same
                    // way. Otherwise a preselected ETH would keep its old platformId while the
                    // list showed the new one.
                    val updatedSelectedChain = if (state.selectedChain.id == ChainOption.ETH.id) {
                        state.selectedChain.copy(
                            name = coinName ?: state.selectedChain.name,
                            logo = logo ?: state.selectedChain.logo,
                            platformId = platformId ?: state.selectedChain.platformId,
                        )
                    } else {
                        state.selectedChain
                    }
                    state.copy(
                        chainOptions = updatedChainOptions,
                        selectedChain = updatedSelectedChain,
                    )
                }
            }
        }
        viewModelScope.launch {
            // Each emission rebuilds the whole `recentScans` list from the cached entries.
            scanHistoryCache.contractHistory.collect { cached ->
                val recentList = cached.map { item ->
                    val vt = when (item.verdict) {
                        "Danger" -> VerdictType.Danger
                        "Warn" -> VerdictType.Warn
                        "Caution" -> VerdictType.Caution
                        else -> VerdictType.Safe
                    }
                    val verdictLabel = when (vt) {
                        VerdictType.Danger -> "高危"
                        VerdictType.Warn -> "中危"
                        VerdictType.Caution -> "谨慎"
                        VerdictType.Safe -> "安全"
                    }
                    // The address slot carries a count summary. For example, dangerCount 2,
                    // warnCount 1 and safeCount 5 give "2项高危、1项中危、5项安全".
                    val summary = "${item.dangerCount}项高危、${item.warnCount}项中危、${item.safeCount}项安全"
                    RecentScanItem(
                        key = item.address,
                        name = item.name.ifEmpty { item.address },
                        address = summary,
                        dotType = vt,
                        rightText = verdictLabel,
                        rightTag = "",
                    )
                }
                _uiState.update { it.copy(recentScans = recentList) }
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
     * Choosing a chain also closes the selector, and the next scan uses the new option.
     */
    fun selectChain(option: ChainOption) {
        _uiState.update {
            it.copy(
                selectedChain = option,
                showChainSelector = false,
            )
        }
    }

    /**
     * Only the status is reset, so the previous `scanResult` stays in state until the next
     * successful scan replaces it.
     */
    fun closeResult() {
        _uiState.update { it.copy(scanStatus = ScanStatus.Idle) }
    }

    /**
     * The default reads the current input at call time, so callers can also pass another address
     * directly.
     */
    fun scanContract(address: String = _uiState.value.scanInput) {
        // Blank or whitespace-only input returns with no state change. Uppercasing has no effect
        // on this check.
        if (address.trim().uppercase().isEmpty()) return

        // `scanInput` is overwritten with the scanned address, so an address passed in directly
        // also appears in the input field.
        _uiState.update {
            it.copy(
                scanStatus = ScanStatus.Loading,
                scanInput = address,
                loadingStep = UiText.Resource(R.string.contract_scan_scanning),
            )
        }

        viewModelScope.launch {
            // Falls back to the chain's own id when it has no platformId. The value is read inside
            // the coroutine, just before the request.
            val platformId = _uiState.value.selectedChain.platformId ?: _uiState.value.selectedChain.id

            val dto = toolsRepository.getContractScanResult(
                chainId = platformId,
                contractAddress = address,
            ).unwrapOrNull()

            // A failed call, or a response with neither a risk assessment nor any basic info, ends
            // in Empty and writes no history entry.
            if (dto == null || (dto.riskAssessment == null && dto.basicInfo.isNullOrEmpty())) {
                _uiState.update { it.copy(scanStatus = ScanStatus.Empty) }
                return@launch
            }

            // A missing or non-numeric score counts as 100. Thresholds give 80→Safe, 60→Caution,
            // 30→Warn and 10→Danger.
            val score = dto.riskAssessment?.score?.toIntOrNull() ?: 100
            val verdict = when {
                score >= 75 -> VerdictType.Safe
                score >= 50 -> VerdictType.Caution
                score >= 25 -> VerdictType.Warn
                else -> VerdictType.Danger
            }

            val contractInfo = dto.basicInfo?.map {
                var displayValue = it.value ?: ""
                // Long hex values are shortened to their first and last six characters
                if (displayValue.startsWith("0x") && displayValue.length > 12 && !displayValue.contains("...")) {
                    displayValue = "${displayValue.take(6)}...${displayValue.takeLast(6)}"
                }
                ContractInfoItem(
                    key = it.name ?: "",
                    value = displayValue,
                )
            }?.toMutableList() ?: mutableListOf()

            val riskItems = dto.riskCheck?.map {
                // Only "0" and "1" mark a problem; "2" and any other or missing value count as
                // Safe.
                val rType = when (it.value) {
                    "0" -> RiskType.Danger
                    "1" -> RiskType.Warn
                    "2" -> RiskType.Safe
                    else -> RiskType.Safe
                }
                RiskItem(
                    title = it.name ?: "",
                    description = "",
                    type = rType,
                    iconUrl = it.icon ?: "",
                )
            } ?: emptyList()

            val taxItems = dto.mechanismInfo?.map {
                val taxValue = it.value ?: ""
                // A tax is flagged as danger when it is non-empty and not exactly "0%" or "0". For
                // example, "5%" is flagged and shown as "5". A form such as "0.0%" is also
                // flagged.
                val highlight = taxValue != "0%" && taxValue != "0" && taxValue.isNotEmpty()
                TaxItem(
                    label = it.name ?: "",
                    value = taxValue.replace("%", ""),
                    isWarning = false,
                    isDanger = highlight,
                )
            } ?: emptyList()

            val holderItems = dto.tokenHolder?.list?.map {
                // A percent such as "12.5%" becomes 12.5f; a missing or unparsable one becomes 0f.
                val pct = it.percent?.replace("%", "")?.toFloatOrNull() ?: 0f
                var displayAddr = it.address ?: ""
                // Holder addresses are shortened by the same rule as long hex basic-info values.
                if (displayAddr.startsWith("0x") && displayAddr.length > 12 && !displayAddr.contains("...")) {
                    displayAddr = "${displayAddr.take(6)}...${displayAddr.takeLast(6)}"
                }
                HolderItem(
                    address = displayAddr,
                    amount = it.balance ?: "",
                    percentage = pct,
                    tag = "",
                )
            } ?: emptyList()

            val result = ContractScanResult(
                score = score,
                verdict = verdict,
                verdictText = dto.riskAssessment?.desc ?: "",
                contractInfos = contractInfo,
                risks = riskItems,
                taxes = taxItems,
                holders = holderItems,
            )

            // The display name comes from the basic-info entry labelled in either Chinese or
            // English, falling back to the scanned address.
            val tokenName = dto.basicInfo?.firstOrNull { it.name == "代币全称" || it.name == "Token Name" }?.value ?: address
            // These counts come from the mapped risk items, so unknown risk values add to
            // `safeCount`. They feed the summary text built in the history collector.
            val dangerCount = riskItems.count { it.type == RiskType.Danger }
            val warnCount = riskItems.count { it.type == RiskType.Warn }
            val safeCount = riskItems.count { it.type == RiskType.Safe }
            // History is recorded before the report is shown, keyed by the unshortened address and
            // the platform id actually queried.
            scanHistoryCache.addContractScan(
                CachedContractScan(
                    address = address,
                    name = tokenName,
                    chainId = platformId,
                    dangerCount = dangerCount,
                    warnCount = warnCount,
                    safeCount = safeCount,
                    verdict = verdict.name,
                    timestamp = System.currentTimeMillis(),
                ),
            )

            // Report is set last, after `result` and the history entry are both built.
            _uiState.update {
                it.copy(
                    scanStatus = ScanStatus.Report,
                    scanResult = result,
                )
            }
        }
    }
}
