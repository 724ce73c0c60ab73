/*
 * Adapts the view model's news popup paging into a suspend function of page, page size and an
 * integer type, in that order.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.feature.detail.DetailNewsPageResult

internal class NewsPopupPageLoader(
    private val viewModel: ExchangeDetailViewModel
) : suspend (Int, Int, Int) -> DetailNewsPageResult {
    override suspend operator fun invoke(page: Int, pageSize: Int, type: Int): DetailNewsPageResult =
        viewModel.loadNewsPopupPage(page, pageSize, type)
}
