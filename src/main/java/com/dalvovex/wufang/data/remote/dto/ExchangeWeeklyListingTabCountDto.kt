/*
 * Holds one tab's key, display name and item count, each defaulted when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeWeeklyListingTabCountDto(
    val key: String = "",
    val name: String = "",
    val count: Int = 0
)
