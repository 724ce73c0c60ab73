/*
 * Describes one wallet connection type. Every field is optional and null when absent, and
 * privateKeyRequired is read from private_key_required.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletConnectTypeDto(
    val key: String? = null,
    val name: String? = null,
    val featured: Int? = null,
    @Json(name = "private_key_required") val privateKeyRequired: Int? = null,
)
