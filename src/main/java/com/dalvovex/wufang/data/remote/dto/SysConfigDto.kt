/*
 * Holds four text settings read from JSON. Each one falls back to an empty string when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SysConfigDto(
    val about_us: String = "",
    val terms_of_use: String = "",
    val privacy_policy: String = "",
    val contact_us: String = "",
)
