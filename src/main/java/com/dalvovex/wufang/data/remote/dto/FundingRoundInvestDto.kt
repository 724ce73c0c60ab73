/*
 * Holds one investor parsed by Moshi. Each field defaults to an empty string when its key is
 * missing, and "invest_id" maps to investId.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FundingRoundInvestDto(
    @Json(name = "invest_id") val investId: String = "",
    val name: String = "",
    val logo: String = "",
    val type: String = "",
)
