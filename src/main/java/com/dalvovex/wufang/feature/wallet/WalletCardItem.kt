/*
 * Immutable value describing one wallet entry: an optional numeric id, its text fields (most of
 * them preformatted strings), a primary flag and its TokenItem list; logo, fullAddress and chain
 * default to empty.
 */
package com.dalvovex.wufang.feature.wallet

data class WalletCardItem(
    val id: Long? = null,
    val name: String,
    val logo: String = "",
    val address: String,
    val fullAddress: String = "",
    val chain: String = "",
    val totalValue: String,
    val pnl: String,
    val method: String,
    val date: String,
    val status: String,
    val isPrimary: Boolean,
    val badgeCount: String,
    val tokens: List<TokenItem>
)
