/*
 * Three non-null strings, key, value and label, each with a declared default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenSentimentRangeDto(
    val key: String = "",
    val value: String = "",
    val label: String = ""
)
