/*
 * Holds a coin's id, name, symbol and logo, each defaulting to an empty string.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinDto(
    val id: String = "",
    val name: String = "",
    val symbol: String = "",
    val logo: String = ""
)
