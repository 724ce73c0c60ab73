/*
 * Pairs an Int title reference with an item index; visible only inside its module and compared by
 * value.
 */
package com.dalvovex.wufang.feature.market

internal data class ExchangeDetailAnchor(
    val titleRes: Int,
    val itemIndex: Int
)
