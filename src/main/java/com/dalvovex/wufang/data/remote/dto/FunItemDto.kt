package com.dalvovex.wufang.data.remote.dto

/**
 * 趣味列表单条 DTO。
 */
data class FunItemDto(
    val id: Long,
    val title: String,
    val description: String,
    val imageUrl: String,
    val createdAt: Long?,
)
