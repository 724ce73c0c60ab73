package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * Tag 对象。
 */
@JsonClass(generateAdapter = true)
data class TopicTagDto(
    val text: String = "",
    val kind: String = "",
)
