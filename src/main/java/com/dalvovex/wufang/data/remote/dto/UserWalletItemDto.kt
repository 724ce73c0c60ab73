package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 单个钱包项 */
@JsonClass(generateAdapter = true)
data class UserWalletItemDto(
    @Json(name = "id")                            val id:             Long?   = null,
    @Json(name = "logo")                          val logo:           String? = null,
    @Json(name = "chain")                         val chain:          String? = null,
    @Json(name = "chain_type")                    val chainType:      String? = null,
    @Json(name = "address")                       val address:        String? = null,
    @Json(name = "short_address")                 val shortAddress:   String? = null,
    @Json(name = "wallet_name")                   val walletName:     String? = null,
    @Json(name = "is_primary")                    val isPrimary:      String? = null,
    @Json(name = "chain_name")                    val chainName:      String? = null,
    @Json(name = "chain_label")                   val chainLabel:     String? = null,
    @Json(name = "chain_count")                   val chainCount:     String? = null,
    @Json(name = "token_count")                   val tokenCount:     String? = null,
    @Json(name = "total_value")                   val totalValue:     String? = null,  // 字符串
    @Json(name = "total_value_usd")               val totalValueUsd:  String? = null,
    @Json(name = "bound_at")                      val boundAt:        String? = null,
    @Json(name = "bound_date")                    val boundDate:      String? = null,
    @Json(name = "is_verified")                   val isVerified:     String? = null,
    @Json(name = "connect_type")                  val connectType:    String? = null,
    @Json(name = "tracking_scope")                val trackingScope:  String? = null,
    @Json(name = "last_verified_at")              val lastVerifiedAt: String? = null,
    @Json(name = "last_synced_at")                val lastSyncedAt:   String? = null,
    @Json(name = "created_at")                    val createdAt:      String? = null,
    @Json(name = "holding_tokens")                val holdingTokens:  List<HoldingTokenDto>? = null
)
