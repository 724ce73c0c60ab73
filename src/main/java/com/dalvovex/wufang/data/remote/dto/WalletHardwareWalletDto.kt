package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 硬件钱包条目：键名为 [key]、[name]、[symbol]、[connectHint]（接口下划线 `connect_hint`）。
 */
@JsonClass(generateAdapter = true)
public data class WalletHardwareWalletDto(
    val key: String? = null,
    val name: String? = null,
    val symbol: String? = null,
    @Json(name = "connect_hint") val connectHint: String? = null,
)
