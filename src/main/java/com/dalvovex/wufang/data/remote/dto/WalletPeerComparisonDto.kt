/*
 * Holds a peer comparison for one wallet as read from JSON: a title, category and tag, column and
 * row lists, advice text, a message and a count, each with a default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletPeerComparisonDto(
    @Json(name = "wallet_id") val walletId: Int? = null,
    val title: String = "",
    val category: String = "",
    @Json(name = "category_tag") val categoryTag: String = "",
    val columns: List<WalletPeerColumnDto> = emptyList(),
    val rows: List<WalletPeerRowDto> = emptyList(),
    @Json(name = "ai_advice") val aiAdvice: String = "",
    val message: String = "",
    val count: Int = 0,
)
