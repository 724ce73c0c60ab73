/*
 * Holds a key and value pair of strings, each defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeCycleTabDto(
    val key: String = "",
    val value: String = "",
)
