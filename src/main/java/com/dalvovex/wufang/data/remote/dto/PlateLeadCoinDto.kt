/*
 * Holds code, change and logo strings, each empty when its key is missing from the JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateLeadCoinDto(
    val code: String = "",
    val change: String = "",
    val logo: String = "",
)
