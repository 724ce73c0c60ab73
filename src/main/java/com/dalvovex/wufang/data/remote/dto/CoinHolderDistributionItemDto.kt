/*
 * Holds one distribution entry; every property has a default, so absent JSON names still
 * deserialize, and two properties use snake_case JSON names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinHolderDistributionItemDto(
    val key: String = "",
    val label: String = "",
    val value: Any? = null,
    @Json(name = "display_value") val displayValue: String = "",
    val desc: String = "",
    val source: String = "",
    @Json(name = "data_quality") val dataQuality: String = "",
)
