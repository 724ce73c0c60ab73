package com.dalvovex.wufang.feature.chance

/**
 * 聪明钱追踪卡片
 *
 * 业务逻辑：显示顶级聪明钱地址的实时动向。
 */
data class WalletTrackingCard(
    override val id: String,
    val title: String,
    val badgeText: String?,
    val badgeBgColor: SemanticColor,
    val badgeTextColor: SemanticColor,
    val subtitle: String,
    val trackedCount: Int,                          // 追踪钱包数
    val alertCount24h: Int,                         // 24h 告警数
    val lastActive: String,
    val transactions: List<WalletTransactionItem>   // 交易列表
) : DiscoverFeedItem
