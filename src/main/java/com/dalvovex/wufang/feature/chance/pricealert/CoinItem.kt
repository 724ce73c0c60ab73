/*
 * Holds one coin's symbol, name, price, icon text and background color values.
 */
package com.dalvovex.wufang.feature.chance.pricealert

data class CoinItem(
    val symbol: String,
    val name: String,
    val price: Double,
    val iconText: String,
    val bgColors: List<Long>,
)
