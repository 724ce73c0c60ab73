/*
 * A sort choice's key and label, both empty when absent from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicSortOptionDto(
    val key: String = "",
    val label: String = ""
)
