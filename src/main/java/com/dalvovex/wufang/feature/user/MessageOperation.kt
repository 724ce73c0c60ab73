package com.dalvovex.wufang.feature.user

/**
 * 消息操作项。
 *
 * [labelEn] 为 [label] 对应的英文文案。
 */
data class MessageOperation(
    val key: String,
    val label: String,
    val action: String,
    val labelEn: String
)
