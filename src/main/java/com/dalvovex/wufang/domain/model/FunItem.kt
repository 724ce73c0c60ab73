package com.dalvovex.wufang.domain.model

/** 趣味元素 Item */
data class FunItem(
    val id: Long,
    val title: String,
    val description: String,
    val imageUrl: String,
)
