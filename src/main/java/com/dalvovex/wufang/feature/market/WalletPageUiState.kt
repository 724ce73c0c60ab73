/*
 * Describes the market wallet page's state: a loading flag and optional error, a hot-wallet
 * ranking, three feeds of dynamic items, list tabs, and a paging store of wallet lists keyed by
 * String. It passes the loading and error values up to BaseUiState. hasContent is true as soon as
 * any one of the ranking, the three feeds, or the store's lists is non-empty, so listTabs alone
 * never counts as content.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.paging.DalvoVexPagingListStore
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.WalletDynamicItemDto
import com.dalvovex.wufang.data.remote.dto.WalletHotRankItemDto
import com.dalvovex.wufang.data.remote.dto.WalletListItemDto
import com.dalvovex.wufang.data.remote.dto.WalletListTabDto

data class WalletPageUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val hotWallets: List<WalletHotRankItemDto> = emptyList(),
    val securityEvents: List<WalletDynamicItemDto> = emptyList(),
    val officialNotices: List<WalletDynamicItemDto> = emptyList(),
    val mediaNews: List<WalletDynamicItemDto> = emptyList(),
    val listTabs: List<WalletListTabDto> = emptyList(),
    val walletLists: DalvoVexPagingListStore<String, WalletListItemDto> = DalvoVexPagingListStore()
) : BaseUiState(isLoading, errorMessage) {
    override val hasContent: Boolean
        get() = hotWallets.isNotEmpty() ||
            securityEvents.isNotEmpty() ||
            officialNotices.isNotEmpty() ||
            mediaNews.isNotEmpty() ||
            walletLists.lists.isNotEmpty()
}
