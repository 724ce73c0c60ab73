/*
 * Holds one link entry of key, value and icon, each empty when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeInfoLinksDto(
    val key: String = "",
    val value: String = "",
    val icon: String = ""
)
