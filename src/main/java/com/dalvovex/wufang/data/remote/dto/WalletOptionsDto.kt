package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 钱包接入能力配置
 */
@JsonClass(generateAdapter = true)
data class WalletOptionsDto(
    val chains: List<WalletChainDto>? = null,
    @Json(name = "connect_types")
    val connectTypes: List<WalletConnectTypeDto>? = null,
    @Json(name = "browser_wallets")
    val browserWallets: List<WalletBrowserWalletDto>? = null,
    @Json(name = "hardware_wallets")
    val hardwareWallets: List<WalletHardwareWalletDto>? = null,
)
