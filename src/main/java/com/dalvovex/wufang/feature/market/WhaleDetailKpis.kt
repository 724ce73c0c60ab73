package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.R
import com.dalvovex.wufang.data.remote.dto.WhaleDetailMetricsDto
import com.dalvovex.wufang.data.remote.dto.WhaleProfileDetailDto
import com.dalvovex.wufang.data.remote.dto.WhaleRecentTransactionsDto
import com.dalvovex.wufang.data.remote.dto.WhaleTransactionTypeFilterDto

/**
 * The KPI row of the whale detail from its metrics; a figure the server did not give shows "--".
 * Detail is taken for the transaction count, which the metrics do not hold.
 */
internal fun whaleDetailKpis(detail: WhaleProfileDetailDto?, metrics: WhaleDetailMetricsDto?): List<WhaleDetailKpi> = listOf(
    WhaleDetailKpi(R.string.market_whale_kpi_wallet_value, metrics?.walletValueDisplay.orDash()),
    WhaleDetailKpi(R.string.market_whale_kpi_pnl_30d, metrics?.pnl30dDisplay.orDash(), isTrend = true),
    WhaleDetailKpi(R.string.market_whale_kpi_total_pnl, metrics?.totalPnlDisplay.orDash(), isTrend = true),
    WhaleDetailKpi(R.string.market_whale_kpi_win_rate, metrics?.winRateDisplay.orDash()),
    WhaleDetailKpi(R.string.market_whale_kpi_positions, metrics?.positionCount?.toString().orDash()),
    WhaleDetailKpi(R.string.market_whale_kpi_transactions, detail?.transactionCount?.toString().orDash()),
)

private fun String?.orDash(): String = this?.takeIf { it.isNotBlank() } ?: "--"

/**
 * The type filters the transactions offer now; the held ones stay while the answer has none.
 */
internal fun WhaleRecentTransactionsDto?.validTypeFilters(
    current: List<WhaleTransactionTypeFilterDto>,
): List<WhaleTransactionTypeFilterDto> =
    this?.typeFilters?.filter { !it.key.isNullOrBlank() }?.takeIf { it.isNotEmpty() } ?: current

/** The transaction type a filter key asks for; "all" or a blank key asks for every type. */
internal fun String.toWhaleTransactionType(): String? =
    trim().takeIf { it.isNotEmpty() && !it.equals("all", ignoreCase = true) }
