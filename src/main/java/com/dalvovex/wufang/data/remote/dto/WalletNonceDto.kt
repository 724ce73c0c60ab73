package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 钱包 nonce
 */
@JsonClass(generateAdapter = true)
data class WalletNonceDto(
    val nonce: String? = null,
    @Json(name = "issued_at")
    val issuedAt: String? = null,
    @Json(name = "expires_in")
    val expiresIn: Long? = null,
)
