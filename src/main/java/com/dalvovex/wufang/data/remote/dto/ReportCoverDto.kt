/*
 * Holds a report cover's theme, gradient and image strings, each falling back to its declared
 * default when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportCoverDto(
    val theme: String = "",
    val gradient: String = "",
    val image: String = "",
)
