/*
 * Carries a contract scan result parsed from JSON: an optional risk assessment, four optional
 * lists of name/value entries, and holder data for token_holder and lp_holder.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContractScanDto(
    @Json(name = "risk_assessment") val riskAssessment: ContractRiskAssessmentDto?,
    @Json(name = "basic_info") val basicInfo: List<ContractNameValueDto>?,
    @Json(name = "risk_check") val riskCheck: List<ContractNameValueDto>?,
    @Json(name = "mechanism_info") val mechanismInfo: List<ContractNameValueDto>?,
    @Json(name = "token_holder") val tokenHolder: ContractHolderInfoDto?,
    @Json(name = "lp_holder") val lpHolder: ContractHolderInfoDto?,
    @Json(name = "sell_check") val sellCheck: List<ContractNameValueDto>?,
)
