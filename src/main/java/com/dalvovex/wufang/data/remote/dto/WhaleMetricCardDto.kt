/*
 * Holds one metric card; key and title default to empty strings, other fields to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleMetricCardDto(
    val key: String = "",
    val title: String = "",
    val value: Any? = null,
    val display: String? = null,
    val subtitle: String? = null,
)
