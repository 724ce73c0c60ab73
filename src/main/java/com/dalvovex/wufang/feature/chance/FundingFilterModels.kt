/*
 * Turns the funding filter UI state and the server's filter options into request form. Each
 * sub-dialog maps to a server filter key, and the filter state becomes a query map that holds only
 * the conditions that are set. Option DTOs become selectable FilterOption entries.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.data.remote.dto.FilterOptionDto

/** 子 Dialog → 服务端过滤 key */
fun FilterSubDialog.toApiKey(): String = when (this) {
    FilterSubDialog.LABEL -> "tags"
    FilterSubDialog.ECOSYSTEM -> "ecosystem"
    FilterSubDialog.INVESTOR -> "invest_id"
    FilterSubDialog.ROUND -> "round_name"
    FilterSubDialog.REGION -> "area"
}

/**
 * 筛选状态 → 请求的 query 参数，只放入已设置的条件。
 * 最近更新仅把 category 作 `category` 透传。
 */
fun FundingFilterState.toFilterParams(): Map<String, String> {
    // Empty strings and null selections count as unset and are left out, so a state with only
    // amountMin "100" yields {amount_min=100}.
    val m = mutableMapOf<String, String>()
    label?.let { m["label"] = it.key }
    if (amountMin.isNotEmpty()) m["amount_min"] = amountMin
    if (amountMax.isNotEmpty()) m["amount_max"] = amountMax
    if (fundingDateStart.isNotEmpty()) m["date_start"] = fundingDateStart
    if (fundingDateEnd.isNotEmpty()) m["date_end"] = fundingDateEnd
    ecosystem?.let { m["ecosystem"] = it.key }
    investor?.let { m["investor"] = it.key }
    round?.let { m["round"] = it.key }
    if (valuationMin.isNotEmpty()) m["valuation_min"] = valuationMin
    if (valuationMax.isNotEmpty()) m["valuation_max"] = valuationMax
    region?.let { m["region"] = it.key }
    // The status filters send the enum constant's name, and ALL adds no entry.
    if (tokenStatus != TokenStatusFilter.ALL) m["token_status"] = tokenStatus.name
    if (operatingStatus != OperatingStatusFilter.ALL) m["operating_status"] = operatingStatus.name
    // 最近更新：仅透传 category。
    recentUpdate.category?.let { m["category"] = it }
    return m
}

/** FilterOptionDto → UI FilterOption（label = 名称，key = 请求值，avatar = 首字母） */
fun FilterOptionDto.toFilterOption(index: Int = 0): FilterOption =
    FilterOption(
        letter = name.firstOrNull()?.toString() ?: "?",
        avatarColor = avatarColor(index),
        name = name,
        key = value,
        logo = logo,
    )
