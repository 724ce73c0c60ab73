/*
 * Keeps the news page's selected tab index and a paging list store that holds dynamic items
 * separately for each news tab.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.paging.DalvoVexPagingListStore
import com.dalvovex.wufang.data.remote.dto.WalletDynamicItemDto

data class WalletNewsPageUiState(
    val selectedTabIndex: Int = 0,
    val lists: DalvoVexPagingListStore<WalletNewsTab, WalletDynamicItemDto> = DalvoVexPagingListStore()
)
