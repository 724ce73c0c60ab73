/*
 * Carries one exchange reserve card decoded by Moshi; absent keys get their defaults, and only
 * valueUsd and auditText may hold null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeReserveCardDto(
    val title: String = "",
    val value: String = "",
    @Json(name = "value_usd") val valueUsd: Double? = null,
    @Json(name = "coverage_text") val coverageText: String = "",
    @Json(name = "audit_text") val auditText: String? = null,
    @Json(name = "por_verified") val porVerified: Boolean = false,
)
