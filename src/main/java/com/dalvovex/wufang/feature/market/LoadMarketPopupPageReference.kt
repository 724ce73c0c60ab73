/*
 * Suspending function that passes two Ints unchanged to the view model's loadMarketPopupPage and
 * returns its exchange distribution data.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.CoinExchangeDistributionDto

internal class LoadMarketPopupPageReference(
    private val receiver: Any?
) : suspend (Int, Int) -> CoinExchangeDistributionDto {
    override suspend fun invoke(p1: Int, p2: Int): CoinExchangeDistributionDto = (receiver as CoinDetailViewModel).loadMarketPopupPage(p1, p2)
}
