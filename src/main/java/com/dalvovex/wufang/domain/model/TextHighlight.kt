package com.dalvovex.wufang.domain.model

/**
 * 文本高亮片段
 */
data class TextHighlight(
    val text: String,
    val color: String
)
