/*
 * Holds the chosen funding filters as one immutable value; each field defaults to null, an empty
 * string or ALL, so FundingFilterState() carries no selection.
 */
package com.dalvovex.wufang.feature.chance

/**
 * Amount, date and valuation bounds stay raw strings, empty when unset, so any parsing happens
 * where they are read.
 */
data class FundingFilterState(
    val label: FilterOption? = null,
    val amountMin: String = "",
    val amountMax: String = "",
    val fundingDateStart: String = "",
    val fundingDateEnd: String = "",
    val ecosystem: FilterOption? = null,
    val investor: FilterOption? = null,
    val round: FilterOption? = null,
    val valuationMin: String = "",
    val valuationMax: String = "",
    val region: FilterOption? = null,
    val tokenStatus: TokenStatusFilter = TokenStatusFilter.ALL,
    val operatingStatus: OperatingStatusFilter = OperatingStatusFilter.ALL,
    val recentUpdate: RecentUpdateFilter = RecentUpdateFilter.ALL,
)
