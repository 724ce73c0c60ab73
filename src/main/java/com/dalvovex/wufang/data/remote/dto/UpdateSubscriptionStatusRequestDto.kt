/*
 * Request body carrying one required integer, written to JSON as enabled.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateSubscriptionStatusRequestDto(
    @Json(name = "enabled") val enabled: Int
)
