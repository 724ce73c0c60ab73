/*
 * Holds one hot entity read from JSON; every field has a default, so missing keys give empty
 * strings or a null url.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotEntityDto(
    val id: String = "",
    val name: String = "",
    val logo: String = "",
    @Json(name = "one_liner") val oneLiner: String = "",
    val url: String? = null,
)
