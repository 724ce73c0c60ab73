package com.dalvovex.wufang.feature.user

/** 订阅统计（总订阅/生效中/本月触发 + 通道分布） */
data class SubscribeStats(
    val totalCount: Int,
    val activeCount: Int,
    val totalTriggers: Int,
    val channelCounts: List<SubscribeChannelCount>
)
