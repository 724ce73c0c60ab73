/*
 * Wallet summary whose six fields are all optional strings read from snake_case JSON keys; a
 * missing or null key leaves its field null, and numbers arrive as text.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletDto(
    @Json(name = "wallet_count")
    val walletCount: String? = null,
    @Json(name = "chain_count")
    val chainCount: String? = null,
    @Json(name = "total_value")
    val totalValue: String? = null,
    @Json(name = "total_value_usd")
    val totalValueUsd: String? = null,
    @Json(name = "updated_at")
    val updatedAt: String? = null,
    @Json(name = "display_text")
    val displayText: String? = null,
)
