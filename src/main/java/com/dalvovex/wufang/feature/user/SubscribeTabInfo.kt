package com.dalvovex.wufang.feature.user

/** 子 Tab 信息：key 为标识，label 展示名，count 为该 tab 订阅数量 */
data class SubscribeTabInfo(
    val key: String,
    val label: String,
    val count: Int
)
