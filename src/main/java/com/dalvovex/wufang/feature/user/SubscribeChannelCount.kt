package com.dalvovex.wufang.feature.user

/**
 * 渠道计数数据 — 记录某个渠道的展示名与数量
 */
data class SubscribeChannelCount(val key: String, val label: String, val count: Int)
