/*
 * Holds one page of wallet dynamic items with tab, severity and filter tallies and summary counts.
 * Every field has a default, so a key missing from the JSON keeps its default (page 1, page size
 * 20, empty lists, zero counts).
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletDynamicListDto(
    val tabs: List<WalletListTabDto> = emptyList(),
    val list: List<WalletDynamicItemDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20,
    // 近期变动、涉及钱包总数
    @Json(name = "recent_24h_count") val recent24hCount: Int = 0,
    @Json(name = "recent_7d_count") val recent7dCount: Int = 0,
    @Json(name = "affected_wallet_count") val affectedWalletCount: Int = 0,
    // 按严重级别、按筛选项统计
    @Json(name = "severity_counts") val severityCounts: List<WalletListTabDto> = emptyList(),
    @Json(name = "filter_counts") val filterCounts: List<WalletListTabDto> = emptyList(),
    @Json(name = "media_platform_count") val mediaPlatformCount: Int = 0
)
