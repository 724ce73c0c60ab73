/*
 * Holds one labelled link entry in JSON form; each field falls back to an empty string when its
 * key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeLinkDto(
    val key: String = "",
    val label: String = "",
    val url: String = "",
    val display: String = "",
    val icon: String = "",
)
