/*
 * Holds one wallet entry read from JSON; every field is optional with a null default, and
 * installed_hint and app_package map to camelCase properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletBrowserWalletDto(
    val key: String? = null,
    val name: String? = null,
    val symbol: String? = null,
    @Json(name = "installed_hint") val installedHint: String? = null,
    val recommended: Int? = null,
    @Json(name = "app_package") val appPackage: String? = null,
    val scheme: String? = null,
)
