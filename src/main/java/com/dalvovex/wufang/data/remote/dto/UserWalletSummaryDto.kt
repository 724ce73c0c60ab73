package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 钱包列表汇总。 */
@JsonClass(generateAdapter = true)
data class UserWalletSummaryDto(
    @Json(name = "wallet_count") val walletCount: String? = null,
    @Json(name = "mainnet_count") val mainnetCount: String? = null,
    @Json(name = "chain_count") val chainCount: String? = null,
    @Json(name = "token_count") val tokenCount: String? = null,
)
