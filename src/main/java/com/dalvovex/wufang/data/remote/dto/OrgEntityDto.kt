/*
 * Describes an organisation record whose fields all have defaults, so missing JSON keys become
 * zero, empty strings or null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrgEntityDto(
    val id: Int = 0,
    val name: String = "",
    val logo: String = "",
    @Json(name = "one_liner") val oneLiner: String = "",
    val url: String? = null,
)
