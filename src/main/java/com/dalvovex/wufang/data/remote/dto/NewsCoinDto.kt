/*
 * Holds a coin's id, name, symbol and logo strings, each defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsCoinDto(
    val id: String = "",
    val name: String = "",
    val symbol: String = "",
    val logo: String = ""
)
