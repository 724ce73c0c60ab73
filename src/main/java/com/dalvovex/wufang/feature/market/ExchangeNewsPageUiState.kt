/*
 * Page state pairing the selected tab index, zero by default, with a paging list store typed by
 * ExchangeNewsTab and ExchangeNewsItemDto.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.paging.DalvoVexPagingListStore
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsItemDto

data class ExchangeNewsPageUiState(
    val selectedTabIndex: Int = 0,
    val lists: DalvoVexPagingListStore<ExchangeNewsTab, ExchangeNewsItemDto> = DalvoVexPagingListStore()
)
