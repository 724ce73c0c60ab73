/*
 * Pairs an optional risk assessment with an optional list of scanned items; either is null when
 * absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthScanResponseDto(
    @Json(name = "risk_assessment") val riskAssessment: AuthRiskAssessmentDto? = null,
    @Json(name = "list") val list: List<AuthScanItemDto>? = null,
)
