/*
 * Describes one integration entry; every field defaults to an empty string, and the JSON key
 * tag_text maps to tagText.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletEcosystemIntegrationDto(
    val name: String = "",
    val subtitle: String = "",
    val tag: String = "",
    @Json(name = "tag_text") val tagText: String = "",
    val tone: String = "",
    val logo: String = "",
)
