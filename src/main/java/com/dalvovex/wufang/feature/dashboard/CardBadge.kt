/*
 * Lists the corner badge kinds; a DashboardCard's nullable badge field holds one of them or none.
 */
package com.dalvovex.wufang.feature.dashboard

/**
 * 看板小卡片上的角标类型
 */
enum class CardBadge {
    HOT,
    NEW
}
