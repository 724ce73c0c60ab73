/*
 * Holds one bound wallet's id and display texts for a list row.
 */
package com.dalvovex.wufang.feature.wallet.bind

data class BoundWalletItem(
    val id: Long,
    val chainDisplayName: String,
    val walletName: String,
    val meta: String,
    val shortAddress: String
)
