package com.dalvovex.wufang.feature.user

/** 用于页面展示的配置项（id 已转大写，name、unit、icon 保持原样） */
data class CurrencyDisplayItem(
    val id: String,
    val name: String,
    val unit: String,
    val icon: String
)
