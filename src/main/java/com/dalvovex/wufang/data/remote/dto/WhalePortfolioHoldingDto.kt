/*
 * Holds one holding of a whale portfolio as decoded from JSON, with each snake_case key mapped to
 * a Kotlin property through Moshi. Every property is nullable and defaults to null, so an absent
 * key or a JSON null decodes to null instead of failing the parse. Most numeric values arrive
 * beside a matching preformatted display string.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter reads tokenId and isHidden as Any?, so they hold whatever JSON type
 * arrives: String, Boolean, Double for any number, List or Map. Callers must check the runtime
 * type before using them.
 */
@JsonClass(generateAdapter = true)
data class WhalePortfolioHoldingDto(
    @Json(name = "position_id") val positionId: String? = null,
    val address: String? = null,
    val blockchain: String? = null,
    val category: String? = null,
    @Json(name = "position_type") val positionType: String? = null,
    @Json(name = "protocol_name") val protocolName: String? = null,
    @Json(name = "asset_symbol") val assetSymbol: String? = null,
    @Json(name = "asset_name") val assetName: String? = null,
    @Json(name = "contract_address") val contractAddress: String? = null,
    @Json(name = "token_id") val tokenId: Any? = null,
    val quantity: Double? = null,
    @Json(name = "quantity_display") val quantityDisplay: String? = null,
    @Json(name = "cost_basis_price_usd") val costBasisPriceUsd: Double? = null,
    @Json(name = "cost_basis_price_display") val costBasisPriceDisplay: String? = null,
    @Json(name = "current_price_usd") val currentPriceUsd: Double? = null,
    @Json(name = "current_price_display") val currentPriceDisplay: String? = null,
    @Json(name = "current_value_usd") val currentValueUsd: Double? = null,
    @Json(name = "current_value_display") val currentValueDisplay: String? = null,
    @Json(name = "unrealized_pnl_usd") val unrealizedPnlUsd: Double? = null,
    @Json(name = "unrealized_pnl_display") val unrealizedPnlDisplay: String? = null,
    @Json(name = "unrealized_pnl_pct") val unrealizedPnlPct: Double? = null,
    @Json(name = "unrealized_pnl_pct_display") val unrealizedPnlPctDisplay: String? = null,
    @Json(name = "allocation_pct") val allocationPct: Double? = null,
    @Json(name = "allocation_pct_display") val allocationPctDisplay: String? = null,
    @Json(name = "is_hidden") val isHidden: Any? = null,
    @Json(name = "icon_url") val iconUrl: String? = null,
    val source: String? = null,
    @Json(name = "fetched_at") val fetchedAt: String? = null
)
