/*
 * Adapts the view model's CEX ranking page load into a suspend function of page and page size,
 * returning its DTO unchanged.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ExchangeCexRankingDto

internal class CexRankingPageLoader(
    private val viewModel: ExchangeDetailViewModel
) : suspend (Int, Int) -> ExchangeCexRankingDto {
    override suspend operator fun invoke(page: Int, pageSize: Int): ExchangeCexRankingDto =
        viewModel.loadCexRankingPage(page, pageSize)
}
