/*
 * Holds what the whale detail screen shows, built from a navigation route. fromRoute decodes the
 * route into an address and a chain, then returns a state that starts out loading. Each section
 * DTO stays null until a copy fills it in. hasContent depends only on the address, so a route with
 * no address gives an empty state.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.data.remote.dto.WhaleAssetClassesDto
import com.dalvovex.wufang.data.remote.dto.WhaleBehaviorPatternsDto
import com.dalvovex.wufang.data.remote.dto.WhaleClassicPositionCasesDto
import com.dalvovex.wufang.data.remote.dto.WhaleDetailMetricsDto
import com.dalvovex.wufang.data.remote.dto.WhaleIdentityDto
import com.dalvovex.wufang.data.remote.dto.WhalePerformanceDto
import com.dalvovex.wufang.data.remote.dto.WhalePortfolioDto
import com.dalvovex.wufang.data.remote.dto.WhaleProfileDetailDto
import com.dalvovex.wufang.data.remote.dto.WhaleRecentTransactionsDto
import com.dalvovex.wufang.data.remote.dto.WhaleRelationNetworkDto
import com.dalvovex.wufang.data.remote.dto.WhaleTransactionTypeFilterDto

/**
 * isLoading and errorMessage are also handed to BaseUiState. Liked and pending-like comment ids
 * are kept as sets, so a repeated id is stored only once.
 */
data class WhaleDetailUiState(
    override val isLoading: Boolean = true,
    override val errorMessage: UiText? = null,
    val routeId: String = "",
    val address: String = "",
    val blockchain: String = "",
    val isLogin: Boolean = false,
    val isFollow: Boolean = false,
    val isSubscribed: Boolean = false,
    val isWatchlistMutating: Boolean = false,
    val selectedPeriod: String = "12M",
    val detail: WhaleProfileDetailDto? = null,
    val metrics: WhaleDetailMetricsDto? = null,
    val identity: WhaleIdentityDto? = null,
    val assetClasses: WhaleAssetClassesDto? = null,
    val portfolio: WhalePortfolioDto? = null,
    val performance: WhalePerformanceDto? = null,
    val kpis: List<WhaleDetailKpi> = emptyList(),
    val selectedTradeFilter: String = "all",
    val transactionTypeFilters: List<WhaleTransactionTypeFilterDto> = emptyList(),
    val recentTransactions: WhaleRecentTransactionsDto? = null,
    val isRecentTransactionsLoading: Boolean = false,
    val behaviorPatterns: WhaleBehaviorPatternsDto? = null,
    val relationNetwork: WhaleRelationNetworkDto? = null,
    val classicCases: WhaleClassicPositionCasesDto? = null,
    val shareConfig: ExchangeRecommendDto? = null,
    val comments: CoinCommentsUiState = CoinCommentsUiState(),
    val likedCommentIds: Set<Long> = emptySet(),
    val pendingLikeCommentIds: Set<Long> = emptySet(),
    // Set by the detail loader once detail and metrics are in, cleared when the later sections land.
    val hasResolvedFirstSections: Boolean = false,
) : BaseUiState(isLoading = isLoading, errorMessage = errorMessage) {

    // True as soon as the route gives an address, even while every section is still null.
    override val hasContent: Boolean
        get() = address.isNotBlank()

    companion object {
        // For "eth:0xabc" the address is "0xabc" and the chain is "eth". A bare "0xabc" gives a
        // blank chain, and a blank route gives blank fields with hasContent false.
        fun fromRoute(routeId: String): WhaleDetailUiState {
            val address = extractWhaleAddress(routeId)
            // Needs the address first, because the chain is found by cutting that address and its
            // colon off the end of the route. For "a:b:c" the chain is "b".
            val blockchain = extractWhaleBlockchain(routeId, address)
            // Only the route fields are set here. isLoading stays true and the filters keep "12M"
            // and "all".
            return WhaleDetailUiState(
                routeId = routeId.ifBlank { address },
                address = address,
                blockchain = blockchain,
            )
        }
    }
}

/**
 * Whale routes carry "blockchain:address" or just the address; the address is the part after the
 * last colon.
 */
internal fun extractWhaleAddress(routeId: String): String =
    android.net.Uri.decode(routeId).substringAfterLast(':').trim()

/** The chain before the address in "blockchain:address"; blank when the route names none. */
internal fun extractWhaleBlockchain(routeId: String, address: String): String =
    android.net.Uri.decode(routeId).trim().removeSuffix(address).removeSuffix(":").substringAfterLast(':').trim()
