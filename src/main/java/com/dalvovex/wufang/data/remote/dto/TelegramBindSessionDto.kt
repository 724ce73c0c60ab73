/*
 * Holds four optional link strings for a Telegram bind session. The JSON names open_url and
 * bot_url map to camelCase properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TelegramBindSessionDto(
    @Json(name = "open_url") val openUrl: String? = null,
    val url: String? = null,
    val link: String? = null,
    @Json(name = "bot_url") val botUrl: String? = null,
)
