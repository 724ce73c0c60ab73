/*
 * Holds the integrations section: a title, the JSON limit_text string and a list of entries, each
 * empty when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletEcosystemIntegrationsDto(
    val title: String = "",
    @Json(name = "limit_text") val limitText: String = "",
    val list: List<WalletEcosystemIntegrationDto> = emptyList(),
)
