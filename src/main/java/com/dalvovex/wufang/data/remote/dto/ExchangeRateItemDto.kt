/*
 * Holds one exchange-rate entry from JSON; every field is an optional string that defaults to
 * null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeRateItemDto(
    val id: String? = null,
    val name: String? = null,
    val unit: String? = null,
    val value: String? = null,
    val icon: String? = null
)
