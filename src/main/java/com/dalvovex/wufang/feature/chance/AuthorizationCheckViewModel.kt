/*
 * Builds an authorization-check summary card from the cached scan history and publishes it through
 * the base load view model's success state. Loading starts in the constructor. doLoad collects the
 * history flow with collectLatest, so each new emission rebuilds the whole card and cancels any
 * unfinished build from the previous one. Empty history yields a fixed placeholder card. Otherwise
 * counts are summed over all scans, a score and badge are derived from the totals, and at most
 * three scans become risk rows.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.viewmodel.DalvoVexBaseLoadViewModel
import com.dalvovex.wufang.data.repository.ScanHistoryCache
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

class AuthorizationCheckViewModel @Inject constructor(
    private val scanHistoryCache: ScanHistoryCache,
) : DalvoVexBaseLoadViewModel<AuthorizationCheckCard>() {

    /**
     * Runs as soon as the view model is created, so no caller has to trigger the first load.
     */
    init { load() }

    override suspend fun doLoad() {
        scanHistoryCache.authHistory.collectLatest { history ->
            if (history.isEmpty()) {
                // Placeholder card: full score of 100, no badge text and zero counts.
                toSuccess(
                    AuthorizationCheckCard(
                        id = "auth_check",
                        title = "授权检测",
                        badgeText = null,
                        badgeTextColor = SemanticColor.GreenFaded,
                        badgeBgColor = SemanticColor.Green,
                        subtitle = "暂无检测记录",
                        riskScore = 100,
                        highRiskCount = 0, mediumRiskCount = 0, safeCount = 0,
                        riskItems = emptyList(),
                    ),
                )
                // Ends handling of this emission only; collection continues and later history is
                // still processed.
                return@collectLatest
            }

            val totalDanger = history.sumOf { it.dangerCount }
            val totalWarn = history.sumOf { it.warnCount }
            val totalSafe = history.sumOf { it.safeCount }
            val totalCount = history.sumOf { it.totalCount }
            // Only the presence of danger or warnings matters, not their counts; for example, 3
            // danger plus 1 warning gives 100 - 50 - 20 = 30, the same as 1 of each.
            val score = (100 - (if (totalDanger > 0) 50 else 0) - (if (totalWarn > 0) 20 else 0)).coerceAtLeast(0)
            // Danger takes precedence over warnings, and the badge shows the matching total, for
            // example "高危 3".
            val badge = when {
                totalDanger > 0 -> "高危 $totalDanger"
                totalWarn > 0 -> "中危 $totalWarn"
                else -> "安全"
            }
            val badgeTextColor = when {
                totalDanger > 0 -> SemanticColor.RedFaded
                totalWarn > 0 -> SemanticColor.OrangeFaded
                else -> SemanticColor.GreenFaded
            }
            val badgeBorderColor = when {
                totalDanger > 0 -> SemanticColor.Red
                totalWarn > 0 -> SemanticColor.Orange
                else -> SemanticColor.Green
            }

            // Uses the first three entries in whatever order the cache emits them.
            val items = history.take(3).map { scan ->
                val hasDanger = scan.dangerCount > 0
                val hasWarn = scan.warnCount > 0
                // Long addresses are shown as the first 5 and last 4 characters
                val shortAddress = if (scan.address.length > 10) {
                    // For example, an 18-character address 0x1234567890abcdef becomes
                    // 0x123...cdef; addresses of 10 characters or fewer are shown whole.
                    scan.address.take(5) + "..." + scan.address.takeLast(4)
                } else {
                    scan.address
                }
                val label = if (hasDanger) "高危" else if (hasWarn) "中危" else "安全"
                val labelColor = if (hasDanger) SemanticColor.Red else if (hasWarn) SemanticColor.Orange else SemanticColor.Green
                RiskItemData(
                    scan.address,
                    scan.address,
                    shortAddress,
                    "${scan.totalCount}项授权",
                    "",
                    labelColor,
                    label,
                    labelColor,
                )
            }

            // The address count is history.size, so a repeated address counts once per entry.
            toSuccess(
                AuthorizationCheckCard(
                    id = "auth_check",
                    title = "授权检测",
                    badgeText = badge,
                    badgeTextColor = badgeTextColor,
                    badgeBgColor = badgeBorderColor,
                    subtitle = "已扫描 ${history.size} 个地址 · 共 $totalCount 个有效授权",
                    riskScore = score,
                    highRiskCount = totalDanger, mediumRiskCount = totalWarn, safeCount = totalSafe,
                    riskItems = items,
                ),
            )
        }
    }
}
