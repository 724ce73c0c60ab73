/*
 * Names a chain and its logo, each defaulting to empty when the key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletEcosystemChainDto(
    val name: String = "",
    val logo: String = ""
)
