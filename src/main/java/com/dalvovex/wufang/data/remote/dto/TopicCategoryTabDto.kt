/*
 * Holds a category tab's key, label and count; absent fields default to empty or zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicCategoryTabDto(
    val key: String = "",
    val label: String = "",
    val count: Int = 0,
)
