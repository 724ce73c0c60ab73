package com.dalvovex.wufang.feature.dashboard

/**
 * 变动类型
 */
enum class ChangeType {
    /**
     * Classifies DashboardCard.change; the displayed text stays in that string.
     */
    UP,       // 上涨/增长
    DOWN,     // 下跌/减少
    NEUTRAL   // 中性
}
