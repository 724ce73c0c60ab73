/*
 * Moshi-decoded sentiment record; every field has a default, so missing keys are tolerated.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateKolSentimentDto(
    val label: String = "",
    val score: Double = 0.0,
    val tone: String = "",
    val text: String = ""
)
