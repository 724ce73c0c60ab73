/*
 * Holds one unlock entry read from JSON, and every field is nullable, so any key may be missing.
 * The @Json names map the snake_case keys, and generateAdapter = true lets Moshi find
 * ProjectUnlockItemDtoJsonAdapter.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectUnlockItemDto(
    @Json(name = "date") val date: String?,
    @Json(name = "amount") val amount: Double?,
    @Json(name = "amount_text") val amountText: String?,
    @Json(name = "pct") val pct: Double?,
    @Json(name = "pct_text") val pctText: String?,
    @Json(name = "usd") val usd: Double?,
    @Json(name = "usd_text") val usdText: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "large") val large: Boolean?,
    @Json(name = "countdown") val countdown: String?,
    @Json(name = "allocs") val allocs: List<String>?,
)
