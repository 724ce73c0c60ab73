package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * 翻译结果 DTO。
 */
@JsonClass(generateAdapter = true)
data class TranslateDto(
    val content: String = "",
)
