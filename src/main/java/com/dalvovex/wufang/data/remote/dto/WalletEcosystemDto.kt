/*
 * Wraps a wallet reference, a title, and chain and integration sections, each defaulting when
 * absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletEcosystemDto(
    val wallet: WalletSimpleRefDto? = null,
    val title: String = "",
    val chains: WalletEcosystemChainsDto? = null,
    val integrations: WalletEcosystemIntegrationsDto? = null
)
