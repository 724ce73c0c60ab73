/*
 * Adapts an (index, pair) key function to the index-only form by looking up the pair at that
 * index.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ExchangeTradingPairDto

private class ExchangeTradingPairsSheetKey(
    private val key: (index: Int, item: ExchangeTradingPairDto) -> Any,
    private val items: List<ExchangeTradingPairDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
