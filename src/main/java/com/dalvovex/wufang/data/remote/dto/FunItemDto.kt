package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * 趣味列表单条 DTO。
 */
@JsonClass(generateAdapter = true)
data class FunItemDto(
    val id: Long,
    val title: String,
    val description: String,
    val imageUrl: String,
    val createdAt: Long?,
)
