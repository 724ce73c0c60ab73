/*
 * Holds a tab's key and display name, both nullable, read from JSON by Moshi.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionsOIRatioTabDto(
    @Json(name = "key") val key: String?,
    @Json(name = "name") val name: String?,
)
