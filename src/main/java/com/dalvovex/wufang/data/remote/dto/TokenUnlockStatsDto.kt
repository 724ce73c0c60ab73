/*
 * Holds the tge_unlocks and unlock_activity lists of one JSON object; each stays null when its key
 * is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenUnlockStatsDto(
    @Json(name = "tge_unlocks") val tgeUnlocks: List<TgeUnlockDto>?,
    @Json(name = "unlock_activity") val unlockActivity: List<UnlockActivityDto>?
)
