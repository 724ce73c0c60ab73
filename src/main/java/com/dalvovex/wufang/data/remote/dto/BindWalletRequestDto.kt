/*
 * Holds five required strings, with connectType and walletName mapped to the JSON keys
 * connect_type and wallet_name.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BindWalletRequestDto(
    val nonce: String,
    val address: String,
    @Json(name = "connect_type") val connectType: String,
    val signature: String,
    @Json(name = "wallet_name") val walletName: String
)
