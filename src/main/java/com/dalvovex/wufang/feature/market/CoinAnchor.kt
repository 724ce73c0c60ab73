/*
 * Pairs a label's string resource id with an item index.
 */
package com.dalvovex.wufang.feature.market

internal data class CoinAnchor(
    val labelRes: Int,
    val itemIndex: Int
)
