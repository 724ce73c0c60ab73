/*
 * Builds the contract-scan card from cached scan history. Loading starts as soon as the view model
 * is constructed. On each emission of the history flow, any unfinished mapping is cancelled, and
 * the newest three scans become result rows, each colored and labelled by its verdict.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseLoadViewModel
import com.dalvovex.wufang.data.repository.ScanHistoryCache
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

class ContractScanViewModel @Inject constructor(
    private val scanHistoryCache: ScanHistoryCache,
) : DalvoVexBaseLoadViewModel<ContractScanCard>() {

    init {
        load()
    }

    override suspend fun doLoad() {
        // doLoad does not return while the history flow keeps emitting, and each emission replaces
        // the success state.
        scanHistoryCache.contractHistory.collectLatest { history ->
            val scanResults = if (history.isEmpty()) {
                // An empty history still gives a successful card, just with no result rows.
                emptyList()
            } else {
                history.take(3).map { scan ->
                    val isDanger  = scan.verdict == "Danger"
                    val isWarn    = scan.verdict == "Warn"
                    val isCaution = scan.verdict == "Caution"
                    // Any verdict other than the three listed strings, including an empty one,
                    // maps to green and the safe label.
                    val color = when {
                        isDanger  -> SemanticColor.Red
                        isWarn    -> SemanticColor.Orange
                        isCaution -> SemanticColor.Yellow
                        else      -> SemanticColor.Green
                    }
                    val label = when {
                        isDanger  -> "高危"
                        isWarn    -> "中危"
                        isCaution -> "谨慎"
                        else      -> "安全"
                    }
                    // An address longer than 10 characters keeps its first 5 and last 4 characters
                    // around "...". For example, a 42-character address becomes 12 characters.
                    ScanResultItem(
                        scan.address,
                        scan.name.ifEmpty { scan.address },
                        if (scan.address.length > 10)
                            "${scan.address.take(5)}...${scan.address.takeLast(4)}"
                        else scan.address,
                        "${scan.dangerCount}项高危、${scan.warnCount}项中危、${scan.safeCount}项安全",
                        color,
                        label,
                        color,
                    )
                }
            }
            toSuccess(
                ContractScanCard(
                    id             = "contract_scan",
                    title          = "合约检测",
                    subtitle       = "支持 ETH / BSC / Sol / Base",
                    placeholderText = "粘贴合约地址 (0x...) 或代币 Symbol",
                    scanResults    = scanResults,
                )
            )
        }
    }
}
