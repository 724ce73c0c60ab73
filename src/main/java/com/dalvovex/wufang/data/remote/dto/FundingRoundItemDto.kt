/*
 * Holds one funding-round list item parsed by Moshi: "display_date" maps to displayDate, missing
 * strings become empty, and amount and url default to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FundingRoundItemDto(
    val id: String = "",
    val name: String = "",
    val logo: String = "",
    val amount: String? = null,
    @Json(name = "display_date") val displayDate: String = "",
    val url: String? = null,
)
