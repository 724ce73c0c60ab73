/*
 * Pairs a quote with its flash direction; a new sequence retriggers rememberMarketFlashColor.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.MarketTickerQuote

data class MarketTickerUpdate(
    val quote: MarketTickerQuote,
    val flash: MarketFlash?,
    val sequence: Long,
)
