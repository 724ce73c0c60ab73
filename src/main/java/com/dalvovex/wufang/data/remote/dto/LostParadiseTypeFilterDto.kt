/*
 * Holds one filter entry; each property has a default used when its key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LostParadiseTypeFilterDto(
    val count: Int = 0,
    val name: String = "",
    @Json(name = "value") val value: String? = null,
)
