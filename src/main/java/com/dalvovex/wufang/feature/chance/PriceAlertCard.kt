/*
 * Carries one price-alert card as a DiscoverFeedItem: its title, an optional badge with colors, a
 * subtitle, three counts and the price targets.
 */
package com.dalvovex.wufang.feature.chance

data class PriceAlertCard(
    override val id: String,
    val title: String,
    /** 小标签文字，可为 null */
    val badgeText: String?,
    val badgeBgColor: SemanticColor,
    val badgeTextColor: SemanticColor,
    val subtitle: String,
    val activeCount: Int,
    val triggeredCount: Int,
    val newMonitorCount: Int,
    val priceTargets: List<PriceTargetItem>,
) : DiscoverFeedItem
