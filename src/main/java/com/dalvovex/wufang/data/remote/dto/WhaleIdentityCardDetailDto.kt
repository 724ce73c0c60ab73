package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 身份详卡 — 字段为各类卡片字段的并集。
 */
@JsonClass(generateAdapter = true)
data class WhaleIdentityCardDetailDto(
    val id: Int? = null,

    @Json(name = "wallet_address")
    val walletAddress: String? = null,

    val chain: String? = null,

    @Json(name = "identity_category")
    val identityCategory: String? = null,

    val title: String? = null,

    val subtitle: String? = null,

    val description: String? = null,

    val type: String? = null,

    val confidence: Double? = null,

    @Json(name = "confidence_score")
    val confidenceScore: Double? = null,

    @Json(name = "confidence_pct")
    val confidencePct: Double? = null,

    @Json(name = "confidence_level")
    val confidenceLevel: String? = null,

    val tags: List<String> = emptyList(),

    @Json(name = "related_protocols")
    val relatedProtocols: List<String> = emptyList(),

    @Json(name = "related_tokens")
    val relatedTokens: List<String> = emptyList(),

    @Json(name = "based_trade_count")
    val basedTradeCount: Int? = null,

    @Json(name = "created_at")
    val createdAt: String? = null,

    @Json(name = "sub_labels")
    val subLabels: List<String> = emptyList(),

    val evidence: List<String> = emptyList(),

    val narrative: String? = null,

    @Json(name = "top_source")
    val topSource: String? = null,

    @Json(name = "cex_ratio")
    val cexRatio: Double? = null,

    @Json(name = "cex_ratio_pct")
    val cexRatioPct: Double? = null,

    val entries: List<WhaleFundSourceEntryDto> = emptyList(),

    /** 时段分析卡片 */
    val label: String? = null,

    @Json(name = "peak_hours")
    val peakHours: List<Int> = emptyList(),

    val dominant: String? = null,

    @Json(name = "defi_ratio")
    val defiRatio: Double? = null,

    @Json(name = "defi_ratio_pct")
    val defiRatioPct: Double? = null,

    val usages: List<WhaleProtocolUsageDto> = emptyList(),
)
