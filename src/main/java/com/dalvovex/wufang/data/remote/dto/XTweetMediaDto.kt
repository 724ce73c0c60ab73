package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ── dto/XTweetMediaDto.kt ────────────────────────────────────────────────────
@JsonClass(generateAdapter = true)
data class XTweetMediaDto(
    @Json(name = "media_key")     val mediaKey: String? = null,
    @Json(name = "media_id")      val mediaId: String? = null,
    @Json(name = "media_index")   val mediaIndex: String? = null,
    @Json(name = "media_type")    val mediaType: String? = null,
    @Json(name = "direct_url")    val directUrl: String? = null,
    @Json(name = "thumbnail_url") val thumbnailUrl: String? = null,
    @Json(name = "expanded_url")  val expandedUrl: String? = null,
    @Json(name = "display_url")   val displayUrl: String? = null,
    @Json(name = "short_url")     val shortUrl: String? = null,
    val width: String? = null,
    val height: String? = null,
    @Json(name = "duration_millis") val durationMillis: String? = null,
)
