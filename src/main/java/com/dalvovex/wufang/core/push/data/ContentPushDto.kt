/*
 * Holds three content push switches for flash, article and activity, each defaulting to 1 when
 * absent.
 */
package com.dalvovex.wufang.core.push.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentPushDto(
    @param:Json(name = "flash_sw")
    val flashSw: Int? = 1,
    @param:Json(name = "article_sw")
    val articleSw: Int? = 1,
    @param:Json(name = "activity_sw")
    val activitySw: Int? = 1
)
