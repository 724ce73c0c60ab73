/*
 * One ranked NFT collection entry read from JSON, pairing raw string metrics for floor price,
 * 24-hour volume and change, and unique addresses with matching display strings.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Annotated so that Moshi uses a dedicated adapter class for this type. Every parameter has a
 * default, so any key may be missing from the payload.
 */
@JsonClass(generateAdapter = true)
data class ChainNftCollectionDto(
    val rank: Int = 0,
    @Json(name = "collection_name") val collectionName: String = "",
    val symbol: String? = null,
    @Json(name = "floor_price_native") val floorPriceNative: String? = null,
    @Json(name = "native_currency_symbol") val nativeCurrencySymbol: String? = null,
    @Json(name = "floor_price_display") val floorPriceDisplay: String? = null,
    @Json(name = "volume_24h_usd") val volume24hUsd: String? = null,
    @Json(name = "volume_24h_usd_display") val volume24hUsdDisplay: String? = null,
    @Json(name = "volume_24h_change_pct") val volume24hChangePct: String? = null,
    @Json(name = "volume_24h_change_pct_display") val volume24hChangePctDisplay: String? = null,
    @Json(name = "unique_addresses") val uniqueAddresses: String? = null,
    @Json(name = "unique_addresses_display") val uniqueAddressesDisplay: String? = null
)
