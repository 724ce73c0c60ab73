/*
 * Holds one entry of a token-unlock list read from JSON by Moshi. Each snake_case key maps onto a
 * camelCase property through @Json names. The class has no logic of its own.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's codegen builds this adapter at compile time. Every property is nullable, so a JSON null
 * is accepted for any key. When url, detailUrl or link are absent, they take their null defaults.
 * The unlocked ratio arrives twice, as text in unlockedRatio and as a number in
 * unlockedRatioValue.
 */
@JsonClass(generateAdapter = true)
data class TgeUnlockListItemDto(
    @Json(name = "chain_badge") val chainBadge: String?,
    @Json(name = "countdown_days") val countdownDays: Int?,
    @Json(name = "countdown_label") val countdownLabel: String?,
    @Json(name = "icon_text") val iconText: String?,
    @Json(name = "id") val id: String?,
    @Json(name = "image") val image: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "rank") val rank: Int?,
    @Json(name = "status") val status: String?,
    @Json(name = "symbol") val symbol: String?,
    @Json(name = "unlock_date") val unlockDate: String?,
    @Json(name = "unlock_percent") val unlockPercent: String?,
    @Json(name = "unlock_token") val unlockToken: String?,
    @Json(name = "unlock_value") val unlockValue: String?,
    @Json(name = "unlocked_ratio") val unlockedRatio: String?,
    @Json(name = "unlocked_ratio_value") val unlockedRatioValue: Double?,
    @Json(name = "url") val url: String? = null,
    @Json(name = "detail_url") val detailUrl: String? = null,
    @Json(name = "link") val link: String? = null,
)
