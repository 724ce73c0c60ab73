/*
 * Holds one chain entry decoded from JSON with Moshi; all fields are nullable with null defaults,
 * and chain_type, chain_id and evm_group map to camelCase properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletChainDto(
    val key: String? = null,
    val name: String? = null,
    val symbol: String? = null,
    @Json(name = "chain_type") val chainType: String? = null,
    val network: String? = null,
    val level: String? = null,
    @Json(name = "chain_id") val chainId: Long? = null,
    @Json(name = "evm_group") val evmGroup: Int? = null,
)
