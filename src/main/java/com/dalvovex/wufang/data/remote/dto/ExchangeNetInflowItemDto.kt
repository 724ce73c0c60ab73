/*
 * One net inflow list entry, with a default for every property.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeNetInflowItemDto(
    val key: String = "",
    val label: String = "",
    val value: Double? = null,
    val text: String = ""
)
