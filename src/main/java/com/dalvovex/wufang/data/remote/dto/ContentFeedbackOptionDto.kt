/*
 * Holds one feedback option's code, name, count and selected value, each defaulting to empty or
 * zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentFeedbackOptionDto(
    val code: String = "",
    val name: String = "",
    val count: Int = 0,
    val selected: Int = 0,
)
