/*
 * Private pairing of a wallet tab title with its count.
 */
package com.dalvovex.wufang.feature.market

private data class WalletTab(
    val title: String,
    val count: Int
)
