/*
 * Holds the optional coin, wallet and tab values that get serialized to JSON.
 */
package com.dalvovex.wufang.feature.user

data class NewSubscriptionPayload(
    val coinId: String? = null,
    val walletAddress: String? = null,
    val walletName: String? = null,
    val tabIndex: Int? = null
)
