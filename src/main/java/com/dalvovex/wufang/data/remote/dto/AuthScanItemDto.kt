/*
 * Holds one scanned item parsed from JSON, mapping each snake_case key to a camelCase property;
 * every property is nullable and defaults to null, so an absent key leaves it null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthScanItemDto(
    @Json(name = "name") val name: String? = null,
    @Json(name = "symbol") val symbol: String? = null,
    @Json(name = "logo") val logo: String? = null,
    @Json(name = "asset_platform_id") val assetPlatformId: String? = null,
    @Json(name = "approved_contract") val approvedContract: String? = null,
    @Json(name = "approved_amount") val approvedAmount: String? = null,
    @Json(name = "approved_time") val approvedTime: String? = null,
    @Json(name = "approval_hash") val approvalHash: String? = null,
    @Json(name = "risk_type") val riskType: Int? = null,
)
