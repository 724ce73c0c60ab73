/*
 * Holds an operation's key, label, action and labelEn, which is read from label_en; all default to
 * null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageOperationDto(
    val key: String? = null,
    val label: String? = null,
    val action: String? = null,
    @Json(name = "label_en")
    val labelEn: String? = null
)
