/*
 * Holds the immutable state of an exchange detail screen, so each change produces a new copy
 * instead of mutating fields. Every remote section starts as null, the loading flags start true
 * and the pair filters default to "all" while both cycles default to "90d". A few derived members
 * turn the nullable sections into non-null lists or text for display.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.ExchangeBasicInfoDto
import com.dalvovex.wufang.data.remote.dto.ExchangeCexRankingDto
import com.dalvovex.wufang.data.remote.dto.ExchangeEventDto
import com.dalvovex.wufang.data.remote.dto.ExchangeInfoHeaderDto
import com.dalvovex.wufang.data.remote.dto.ExchangeInfoLinksDto
import com.dalvovex.wufang.data.remote.dto.ExchangeLaunchPoolDto
import com.dalvovex.wufang.data.remote.dto.ExchangeListingDelistingDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNetInflowDto
import com.dalvovex.wufang.data.remote.dto.ExchangeNewsUpdatesDto
import com.dalvovex.wufang.data.remote.dto.ExchangePlatformCoinDto
import com.dalvovex.wufang.data.remote.dto.ExchangePorAssetDto
import com.dalvovex.wufang.data.remote.dto.ExchangePorDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRegulatoryComplianceDto
import com.dalvovex.wufang.data.remote.dto.ExchangeTradingPairsDto
import com.dalvovex.wufang.data.remote.dto.ExchangeTradingPairsMenuDto
import com.dalvovex.wufang.data.remote.dto.ExchangeVolumeAnalysisDto
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

/**
 * isLoading and errorMessage are both overridden here and passed to the BaseUiState constructor,
 * so the base class gets the same values. Comment likes are tracked as two sets of Long ids, kept
 * apart from the comments state.
 */
data class ExchangeDetailUiState(
    val exchangeId: String = "",
    override val isLoading: Boolean = true,
    val isHeroLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val hasLoadedRemoteContent: Boolean = false,
    val header: ExchangeInfoHeaderDto? = null,
    val basicInfo: List<ExchangeBasicInfoDto>? = null,
    val infoLinks: List<ExchangeInfoLinksDto>? = null,
    val por: ExchangePorDto? = null,
    val selectedPairType: String = "all",
    val selectedPairQuote: String = "all",
    val tradingPairsMenu: ExchangeTradingPairsMenuDto? = null,
    val tradingPairs: ExchangeTradingPairsDto? = null,
    val selectedVolumeCycle: String = "90d",
    val volumeAnalysis: ExchangeVolumeAnalysisDto? = null,
    val selectedCoinCycle: String = "90d",
    val platformCoin: ExchangePlatformCoinDto? = null,
    val listing: ExchangeListingDelistingDto? = null,
    val compliance: ExchangeRegulatoryComplianceDto? = null,
    val event: ExchangeEventDto? = null,
    val netInflow: ExchangeNetInflowDto? = null,
    val cexRanking: ExchangeCexRankingDto? = null,
    val launchPool: ExchangeLaunchPoolDto? = null,
    val newsUpdates: ExchangeNewsUpdatesDto? = null,
    val shareConfig: ExchangeRecommendDto? = null,
    val comments: CoinCommentsUiState = CoinCommentsUiState(),
    val likedCommentIds: Set<Long> = emptySet(),
    val pendingLikeCommentIds: Set<Long> = emptySet(),
    val isLogin: Boolean = false,
    val isFollowed: Boolean = false,
    val isFollowMutating: Boolean = false,
) : BaseUiState(isLoading = isLoading, errorMessage = errorMessage) {
    // This is true while loading, even before any data exists. Once isLoading is false, it stays
    // true only if hasLoadedRemoteContent was set.
    override val hasContent: Boolean
        get() = isLoading || hasLoadedRemoteContent

    // A null por or a null list both give an empty list, so callers can iterate without null
    // checks.
    val porAssets: List<ExchangePorAssetDto>
        get() = por?.list.orEmpty()

    // The list is rebuilt on every call and is empty when newsUpdates or its list is null.
    fun initialDetailNewsItems(): List<NewsHeadlineDto> =
        newsUpdates?.list.orEmpty().map { it.toNewsHeadline() }

    // Uses the tab's server count when positive, otherwise the fallback.
    fun newsCountText(tabIndex: Int, fallbackCount: Int): String {
        // getOrNull sends an out-of-range tab to the fallback. With tab counts [12, 0] and
        // fallback 5, tab 0 gives "12", while tab 1 and tab 3 both give "5".
        val serverCount = newsUpdates?.tabs?.getOrNull(tabIndex)?.count
            ?.takeIf { it > 0 }
        return (serverCount ?: fallbackCount).toString()
    }
}
