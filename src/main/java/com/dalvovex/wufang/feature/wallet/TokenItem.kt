/*
 * Holds one token's icon, symbol, balance, price and change, all as strings.
 */
package com.dalvovex.wufang.feature.wallet

data class TokenItem(
    val id: String = "",
    val icon: String,
    val symbol: String,
    val balance: String,
    val price: String,
    val change: String
)
