/*
 * Carries one project's token unlock figures as parsed from JSON by Moshi, with each property
 * bound to its snake_case key through @Json. The period counts, unlocked, locked and uncirculated
 * amounts, their percentages, their preformatted texts and the cnt tallies are all nullable, so
 * missing keys become null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at compile time. Because id, name and symbol are non-null,
 * a payload missing any of them fails to parse instead of producing a partial object.
 */
@JsonClass(generateAdapter = true)
data class ProjectUnlockDetailDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "symbol") val symbol: String,
    @Json(name = "logo") val logo: String?,
    
    @Json(name = "total_periods") val totalPeriods: Int?,
    @Json(name = "unlocked_periods") val unlockedPeriods: Int?,
    @Json(name = "locked_periods") val lockedPeriods: Int?,

    @Json(name = "total_unlocked") val totalUnlocked: Double?,
    @Json(name = "total_unlocked_percent") val totalUnlockedPercent: Double?,
    @Json(name = "total_unlocked_text") val totalUnlockedText: String?,

    @Json(name = "total_locked") val totalLocked: Double?,
    @Json(name = "total_locked_percent") val totalLockedPercent: Double?,
    @Json(name = "total_locked_text") val totalLockedText: String?,

    @Json(name = "uncirculated") val uncirculated: Double?,
    @Json(name = "uncirculated_percent") val uncirculatedPercent: Double?,
    @Json(name = "uncirculated_text") val uncirculatedText: String?,

    @Json(name = "cnt_all") val cntAll: Int?,
    @Json(name = "cnt_upcoming") val cntUpcoming: Int?,
    @Json(name = "cnt_done") val cntDone: Int?
)
