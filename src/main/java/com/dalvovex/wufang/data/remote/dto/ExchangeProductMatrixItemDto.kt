/*
 * Holds one product entry decoded from JSON; every field defaults to an empty string or list when
 * its key is missing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeProductMatrixItemDto(
    val key: String = "",
    val name: String = "",
    val desc: String = "",
    val logo: String = "",
    val metrics: List<ExchangeMetricDto> = emptyList(),
    val badge: String = "",
)
