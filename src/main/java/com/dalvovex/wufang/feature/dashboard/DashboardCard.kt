package com.dalvovex.wufang.feature.dashboard

import androidx.compose.ui.graphics.Color

/**
 * 看板小卡片数据
 */
data class DashboardCard(
    val cardKey: String,                  // 卡片唯一标识
    val title: String,                    // 标题
    val subtitle: String,                 // 副标题
    val value: String,                    // 数值
    val change: String,                   // 涨跌表达
    val changeType: ChangeType,           // 涨跌类型
    val badge: CardBadge? = null,          // 角标（hot/new），可为 null
    val iconBgColor: Color,               // 图标背景色
    val logoUrl: String? = null,          // 图标 URL
    val sparklineValues: List<Float> = emptyList(),   // 迷你折线图数据
    val gaugeValue: Float? = null,        // 仪表值
    val gaugeLabel: String? = null,       // 仪表标签
    val sparklineStyle: String? = null,   // 迷你图样式
    val sparklineData: SparklineData? = null  // 迷你图数据
)
