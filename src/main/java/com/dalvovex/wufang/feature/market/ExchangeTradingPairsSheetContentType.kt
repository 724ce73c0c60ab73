/*
 * Returns null as the content type for every index of the trading-pair list.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ExchangeTradingPairDto

private class ExchangeTradingPairsSheetContentType(
    private val items: List<ExchangeTradingPairDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
