/*
 * Holds the immutable state of one wallet's detail screen: the loading and error values passed up
 * to BaseUiState, one nullable DTO per section, comment and like-tracking sets, login and follow
 * flags, and the selected news tab. Because it is a data class, changes are made by copying it
 * with new values. The getters below are recomputed from those fields on every read.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.data.remote.dto.WalletAiAskDto
import com.dalvovex.wufang.data.remote.dto.WalletCommunitySentimentDto
import com.dalvovex.wufang.data.remote.dto.WalletDetailDto
import com.dalvovex.wufang.data.remote.dto.WalletDetailInfoDto
import com.dalvovex.wufang.data.remote.dto.WalletEcosystemDto
import com.dalvovex.wufang.data.remote.dto.WalletListTabDto
import com.dalvovex.wufang.data.remote.dto.WalletNewsUpdatesDto
import com.dalvovex.wufang.data.remote.dto.WalletTimelineEventsDto

data class WalletDetailUiState(
    override val isLoading: Boolean = false,
    override val errorMessage: UiText? = null,
    val walletId: String = "",
    val detail: WalletDetailDto? = null,
    val aiAsk: WalletAiAskDto? = null,
    val timeline: WalletTimelineEventsDto? = null,
    val ecosystem: WalletEcosystemDto? = null,
    val sentiment: WalletCommunitySentimentDto? = null,
    val info: WalletDetailInfoDto? = null,
    val news: WalletNewsUpdatesDto? = null,
    val shareConfig: ExchangeRecommendDto? = null,
    val selectedNewsTabIndex: Int = 0,
    val comments: CoinCommentsUiState = CoinCommentsUiState(),
    val likedCommentIds: Set<Long> = emptySet(),
    val pendingLikeCommentIds: Set<Long> = emptySet(),
    val isLogin: Boolean = false,
    val isFollow: Boolean = false,
    val isWatchlistMutating: Boolean = false
) : BaseUiState(isLoading, errorMessage) {

    /**
     * True while loading, or when any of the seven sections has displayable data. The section
     * checks are extension properties on the nullable DTO types, so they are called without a
     * null-safe operator.
     */
    override val hasContent: Boolean
        get() = isLoading ||
            detail.hasDisplayDetail ||
            aiAsk.hasDisplayAiAsk ||
            timeline.hasDisplayTimeline ||
            ecosystem.hasDisplayEcosystem ||
            sentiment.hasDisplaySentiment ||
            info.hasDisplayInfo ||
            news.hasDisplayNews

    val newsTabs: List<WalletListTabDto>
        get() = news?.tabs.orEmpty()

    /**
     * Falls back to "all" in several cases: there are no tabs, the index is out of range, or the
     * tab has no requestKey. For example, with news null, newsTabs is empty, so index 0 gives null
     * and the key is "all".
     */
    val selectedNewsTabKey: String
        get() = newsTabs.getOrNull(selectedNewsTabIndex)?.requestKey ?: "all"
}
