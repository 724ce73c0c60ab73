/*
 * Holds three nullable strings, read from the keys logo, title and content.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardAiReadDto(
    val logo: String?,
    val title: String?,
    val content: String?
)
