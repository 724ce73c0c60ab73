/*
 * Holds the state of a coin detail screen. Each remote section sits in its own nullable field,
 * next to the comment-like sets and the login, watchlist and subscription flags. The loading flag
 * and error message are passed up to BaseUiState. hasContent and the name and symbol helpers
 * decide whether there is anything to show, preferring project info over the market list entry.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.MarketTickerQuote
import com.dalvovex.wufang.data.remote.dto.CoinBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.CoinExchangeDistributionDto
import com.dalvovex.wufang.data.remote.dto.CoinInvestmentAiProfileDto
import com.dalvovex.wufang.data.remote.dto.CoinKlineDto
import com.dalvovex.wufang.data.remote.dto.CoinMarketRatingDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectInfoDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectMarketDataDto
import com.dalvovex.wufang.data.remote.dto.CoinProjectPeerComparisonDto
import com.dalvovex.wufang.data.remote.dto.CoinRelatedLinksDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsUpdatesDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.data.remote.dto.MarketCoinDto
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingProjectProfileDto

/**
 * With the defaults, coinId is empty, every section is null and isLoading is true.
 */
data class CoinDetailUiState(
    val coinId: String = "",
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val projectInfo: CoinProjectInfoDto? = null,
    val relatedLinks: CoinRelatedLinksDto? = null,
    val projectMarketData: CoinProjectMarketDataDto? = null,
    val kline: CoinKlineDto? = null,
    val shareConfig: ExchangeRecommendDto? = null,
    val exchangeDistribution: CoinExchangeDistributionDto? = null,
    val basicInfo: CoinBasicInfoDto? = null,
    val investmentAiProfile: CoinInvestmentAiProfileDto? = null,
    val news: ExchangeNewsUpdatesDto? = null,
    val peerComparison: CoinProjectPeerComparisonDto? = null,
    val marketCoin: MarketCoinDto? = null,
    val marketRating: CoinMarketRatingDto? = null,
    val profile: ProjectRatingProjectProfileDto? = null,
    val tickerQuote: MarketTickerQuote? = null,
    val comments: CoinCommentsUiState = CoinCommentsUiState(),
    val likedCommentIds: Set<Long> = emptySet(),
    val pendingLikeCommentIds: Set<Long> = emptySet(),
    val isLogin: Boolean = false,
    val isOptional: Boolean = false,
    val isSubscribed: Boolean = false,
    val isWatchlistMutating: Boolean = false,
) : BaseUiState(isLoading = isLoading, errorMessage = errorMessage) {

    /**
     * True while loading, even when every section is null. After loading it needs a non-blank name
     * or symbol, so a blank project name with a non-blank market coin symbol still counts.
     */
    override val hasContent: Boolean
        get() = isLoading ||
            getDisplayName().isNotBlank() ||
            getSymbol().isNotBlank()

    fun initialDetailNewsItems(): List<NewsHeadlineDto> {
        // A null news section or a null list gives an empty list. Otherwise each entry maps one to
        // one, in order.
        return news?.list
            .orEmpty()
            .map { it.toNewsHeadline() }
    }

    // Uses the tab's count when positive, otherwise the given fallback.
    fun newsCountText(tabIndex: Int, fallbackCount: Int): String {
        // With fallbackCount 12, a tab count of 0 or null, an index past the end or no tabs all
        // give "12", while a count of 5 gives "5".
        return (news?.tabs?.getOrNull(tabIndex)?.count?.takeIf { it > 0 } ?: fallbackCount).toString()
    }
}

/** The coin's name: the project's, else the market list's. */
fun CoinDetailUiState.getDisplayName(): String =
    projectInfo?.name?.takeIf { it.isNotBlank() } ?: marketCoin?.name.orEmpty()

/** The coin's symbol: the project's, else the market list's. */
fun CoinDetailUiState.getSymbol(): String =
    projectInfo?.symbol?.takeIf { it.isNotBlank() } ?: marketCoin?.symbol.orEmpty()
