/*
 * Holds one fund-source entry: wallet type, exchange name, inflow and outflow counts, and ETH
 * values. Each field is optional and stays null when its key is absent from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleFundSourceEntryDto(
    @Json(name = "wallet_type") val walletType: String? = null,
    @Json(name = "inflow_count") val inflowCount: Int? = null,
    @Json(name = "exchange_name") val exchangeName: String? = null,
    @Json(name = "outflow_count") val outflowCount: Int? = null,
    @Json(name = "inflow_value_eth") val inflowValueEth: Double? = null,
    @Json(name = "outflow_value_eth") val outflowValueEth: Double? = null
)
