/*
 * Holds a news tag's key and name; absent JSON keys use the declared defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeNewsTagDto(
    val key: String = "",
    val name: String = "",
)
