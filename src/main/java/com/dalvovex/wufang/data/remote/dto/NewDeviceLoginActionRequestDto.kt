/*
 * Request body that pairs a message id, sent as message_id, with an action; both fields are
 * required.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewDeviceLoginActionRequestDto(
    @Json(name = "message_id") val messageId: String,
    val action: String
)
