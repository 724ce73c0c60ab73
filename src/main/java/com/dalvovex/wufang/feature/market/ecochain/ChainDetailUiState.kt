/*
 * Collects everything a chain detail screen shows into one immutable state: the chain's data
 * sections, news, comments with like bookkeeping, and login and follow flags. Each section
 * defaults to an empty or null value. Derived properties then decide whether anything is shown and
 * build the news list and count from the optional news data.
 */
package com.dalvovex.wufang.feature.market.ecochain

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.ChainBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.ChainDefiDto
import com.dalvovex.wufang.data.remote.dto.ChainEcosystemDto
import com.dalvovex.wufang.data.remote.dto.ChainExternalLinksDto
import com.dalvovex.wufang.data.remote.dto.ChainInfoDto
import com.dalvovex.wufang.data.remote.dto.ChainNftMarketsDto
import com.dalvovex.wufang.data.remote.dto.ChainProfileDto
import com.dalvovex.wufang.data.remote.dto.ChainSimilarChainsDto
import com.dalvovex.wufang.data.remote.dto.ChainTokensDto
import com.dalvovex.wufang.data.remote.dto.ChainTvlHistoryDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto
import com.dalvovex.wufang.data.remote.dto.PlateNewsDto
import com.dalvovex.wufang.feature.market.CoinCommentsUiState
import com.dalvovex.wufang.feature.market.allTokens
import com.dalvovex.wufang.feature.market.hasDisplayContent
import com.dalvovex.wufang.feature.market.hasDisplayNews

/**
 * Because copy defaults each parameter to the current property value, copy(news = ...) keeps the
 * old hasNewsContent; only a fresh construction derives it from news.
 */
data class ChainDetailUiState(
    override val isLoading: Boolean = false,
    override val errorMessage: UiText? = null,
    val chainName: String = "",
    val info: ChainInfoDto = ChainInfoDto(),
    val profile: ChainProfileDto = ChainProfileDto(),
    val tvlHistory: ChainTvlHistoryDto = ChainTvlHistoryDto(),
    val ecosystem: ChainEcosystemDto = ChainEcosystemDto(),
    val tokens: ChainTokensDto = ChainTokensDto(),
    val defi: ChainDefiDto = ChainDefiDto(),
    val nftMarkets: ChainNftMarketsDto = ChainNftMarketsDto(),
    val news: PlateNewsDto? = null,
    val basicInfo: ChainBasicInfoDto? = null,
    val externalLinks: ChainExternalLinksDto? = null,
    val similarChains: ChainSimilarChainsDto? = null,
    val shareConfig: ExchangeRecommendDto? = null,
    val selectedNewsTabIndex: Int = 0,
    val hasNewsContent: Boolean = news.hasDisplayNews,
    val comments: CoinCommentsUiState = CoinCommentsUiState(),
    val likedCommentIds: Set<Long> = emptySet(),
    val pendingLikeCommentIds: Set<Long> = emptySet(),
    val isLogin: Boolean = false,
    val isFollowed: Boolean = false,
    val isFollowMutating: Boolean = false,
) : BaseUiState(isLoading, errorMessage) {
    /**
     * Loading counts as content, and any single non-empty section is enough. A null externalLinks
     * or similarChains counts as empty through orEmpty, while any non-null basicInfo counts
     * whatever it holds. With every default and isLoading false, the result is false.
     */
    override val hasContent: Boolean
        get() = isLoading ||
            info.hasDisplayContent ||
            profile.hasDisplayContent ||
            tvlHistory.list.isNotEmpty() ||
            ecosystem.hasDisplayContent ||
            tokens.allTokens.isNotEmpty() ||
            defi.hasDisplayContent ||
            nftMarkets.hasDisplayContent ||
            news.hasDisplayNews ||
            basicInfo != null ||
            externalLinks?.list.orEmpty().isNotEmpty() ||
            similarChains?.list.orEmpty().isNotEmpty()

    /**
     * A null news, or a null list inside it, gives an empty list.
     */
    val newsItems: List<NewsHeadlineDto>
        get() = news?.list.orEmpty()

    /**
     * Uses news.count and falls back to the list size when that is null. For example, a null news
     * gives "0".
     */
    val newsCountText: String
        get() = (news?.count ?: newsItems.size).toString()
}
