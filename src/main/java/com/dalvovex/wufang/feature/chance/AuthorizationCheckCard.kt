/*
 * Bundles one card's optional badge text, badge colors, risk score, per-level risk counts and
 * RiskItemData list, and acts as a DiscoverFeedItem through its overridden id.
 */
package com.dalvovex.wufang.feature.chance

data class AuthorizationCheckCard(
    override val id: String,
    val title: String,
    val badgeText: String?,
    val badgeBgColor: SemanticColor,
    val badgeTextColor: SemanticColor,
    val subtitle: String,
    val riskScore: Int,
    val highRiskCount: Int,
    val mediumRiskCount: Int,
    val safeCount: Int,
    val riskItems: List<RiskItemData>
) : DiscoverFeedItem
