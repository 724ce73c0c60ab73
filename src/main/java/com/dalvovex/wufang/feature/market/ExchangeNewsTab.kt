/*
 * News tabs, each with a title string resource and its own endpoint when paging.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.R

enum class ExchangeNewsTab(val titleRes: Int) {
    Official(R.string.market_exchange_official),
    Media(R.string.market_exchange_media),
    Negative(R.string.market_exchange_negative)
}
