/*
 * Holds one asset entry as seven string properties with defaults, so its generated Moshi adapter
 * can fill any key absent from the JSON; @Json maps snake_case keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangePorAssetDto(
    val symbol: String = "",
    @Json(name = "assets_name")
    val assetsName: String = "",
    @Json(name = "user_deposit")
    val userDeposit: String = "",
    val balance: String = "",
    @Json(name = "balance_text")
    val balanceText: String = "",
    val logo: String = "",
    val percent: String = "",
)
