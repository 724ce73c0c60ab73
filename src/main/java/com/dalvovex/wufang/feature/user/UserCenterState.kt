/*
 * Holds one immutable snapshot of login status, profile, count, wallet and link values, where
 * every field is a val with a default.
 */
package com.dalvovex.wufang.feature.user

/**
 * With all defaults, UserCenterState() gives isLogin and hasUnreadMessages false and every other
 * field null. Counts and amounts are kept as nullable strings, so no numeric parsing happens here,
 * and copy() yields updated snapshots.
 */
data class UserCenterState(
    val isLogin: Boolean = false,
    val nickname: String? = null,
    val avatar: String? = null,
    val uid: String? = null,
    val level: String? = null,
    val integral: String? = null,
    val followCount: String? = null,
    val collectCount: String? = null,
    val postCount: String? = null,
    val walletCoins: String? = null,
    val walletValue: String? = null,
    val walletDisplayText: String? = null,
    val reportDisplayText: String? = null,
    val holdingsCount: String? = null,
    val orderCount: String? = null,
    val strategyValue: String? = null,
    val securityLevel: String? = null,
    val membershipDays: String? = null,
    val planLabel: String? = null,
    val hasUnreadMessages: Boolean = false,
    val reportUrl: String? = null,
    val membershipUrl: String? = null,
    val pointsUrl: String? = null,
    val questionnaireUrl: String? = null,
)
