package com.dalvovex.wufang.feature.chance

import androidx.compose.ui.graphics.Color

/**
 * 筛选选项
 * @param letter 字母
 * @param avatarColor 头像背景色
 * @param name 显示文字
 * @param logo 图片地址（可选）
 */
data class FilterOption(
    val letter: String,
    val avatarColor: Color,
    val name: String,
    /** 参数存储键；默认同 name */
    val key: String = name,
    val logo: String? = null
)
