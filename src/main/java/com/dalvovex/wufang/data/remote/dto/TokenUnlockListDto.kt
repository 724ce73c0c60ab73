/*
 * Pairs a nullable list of token unlock items with a required integer count.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenUnlockListDto(
    @Json(name = "list") val list: List<TokenUnlockItemDto>?,
    @Json(name = "count") val count: Int,
)
