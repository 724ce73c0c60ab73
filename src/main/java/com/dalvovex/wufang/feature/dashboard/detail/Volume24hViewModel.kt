/*
 * Loads a 24-hour volume detail page with four sections: an overview for one symbol, a symbol
 * list, an exchange share breakdown for a second symbol, and a coin volume ranking that can be
 * filtered by exchange. fetchOverview and fetchContentData override the base class's fetch methods
 * and build whole sections. The public methods change one selection and refresh only the matching
 * section under an overlay loader. Both symbol selections start from the "tokenType" saved-state
 * entry, or "BTC" when it is absent.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.dto.CoinContractVolumeRankDto
import com.dalvovex.wufang.data.remote.dto.DashboardDetailOverviewDto
import com.dalvovex.wufang.data.remote.dto.ExchangeVolumeHistShareDto
import com.dalvovex.wufang.data.remote.dto.SymbolItemDto
import com.dalvovex.wufang.domain.repository.DashboardRepository
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class Volume24hViewModel @Inject constructor(
    private val repository: DashboardRepository,
    savedStateHandle: SavedStateHandle
) : BaseDashboardDetailViewModel<Volume24hUiContent>() {

    /**
     * Filled by the first content load whose symbols request succeeds. A failed request leaves it
     * null, so the next load retries it, and until then the content shows an empty symbol list.
     */
    private var cachedSymbols: List<SymbolItemDto>? = null

    /**
     * Sets the symbol for the overview request only. The share section reads selectedShareSymbol,
     * so changing one selection leaves the other section unchanged.
     */
    var selectedSymbol: String by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set
    var selectedShareSymbol: String by mutableStateOf(savedStateHandle.get<String>("tokenType") ?: "BTC")
        private set
    /**
     * An empty value and "all" both mean no exchange filter, and both are sent to the rank request
     * as null.
     */
    var selectedExchange: String by mutableStateOf("")
        private set

    override suspend fun fetchOverview(): ApiResult<DashboardDetailOverviewDto> {
        return when (val result = repository.getVolume24hOverview(selectedSymbol)) {
            // The overview on this page is shown without its tab section
            is ApiResult.Success -> ApiResult.Success(result.data.copy(tab = null))
            else -> result
        }
    }

    private suspend fun fetchExchangeShareData(symbol: String): ExchangeVolumeHistShareDto? {
        // Any non-success result becomes null, which callers turn into empty fields rather than an
        // error state.
        return (repository.getExchangeContractVolume(symbol) as? ApiResult.Success)?.data
    }

    private suspend fun fetchCoinRankData(exchange: String?): CoinContractVolumeRankDto? {
        return (repository.getCoinContractVolumeRank(exchange) as? ApiResult.Success)?.data
    }

    /**
     * The symbols request runs first and on its own. The share and rank requests then run
     * concurrently inside coroutineScope, so if one throws, the other is cancelled and the
     * exception propagates.
     */
    override suspend fun fetchContentData(): Volume24hUiContent = coroutineScope {
        if (cachedSymbols == null) {
            cachedSymbols = (repository.getSymbols() as? ApiResult.Success)?.data
        }

        val shareDeferred = async { fetchExchangeShareData(selectedShareSymbol) }
        val rankDeferred = async {
            val ex = selectedExchange
            fetchCoinRankData(if (ex.isEmpty() || ex == "all") null else ex)
        }

        val shareData = shareDeferred.await()
        val rankData = rankDeferred.await()

        // When there is no rank data, the title and label fall back to fixed strings and the other
        // fields become empty.
        Volume24hUiContent(
            symbols = cachedSymbols ?: emptyList(),
            exchangeShareLabel = shareData?.label.orEmpty(),
            exchangeShareList = shareData?.list.orEmpty(),
            exchangeShareTotalLabel = shareData?.totalLabel.orEmpty(),
            exchangeShareTotalText = shareData?.totalText.orEmpty(),
            coinRankTitle = rankData?.title ?: "币种成交排行",
            coinRankLabel = rankData?.label ?: "24H · 名义",
            coinRankTabs = rankData?.exchangeTab.orEmpty(),
            coinRankList = rankData?.list.orEmpty()
        )
    }

    fun switchSymbol(symbol: String) {
        // Choosing the symbol that is already selected sends no request.
        if (symbol == selectedSymbol) return
        selectedSymbol = symbol
        launchWithOverlayLoading {
            // When unwrapResultOrError yields null, the overview already shown is kept.
            fetchOverview().unwrapResultOrError()?.let { updateOverviewData(it) }
        }
    }

    fun updateExchangeShareData(symbol: String) {
        selectedShareSymbol = symbol
        val currentState = uiState.value
        // The selection above is stored even when this returns early, so the next full content
        // load still uses it. The update below is built from the state current when the reply
        // arrives.
        if (currentState !is UiState.Success<DashboardPageUiData<Volume24hUiContent>>) return

        launchWithOverlayLoading {
            val shareData = fetchExchangeShareData(symbol)
            val latestState = uiState.value
            // Stale replies are dropped here. For example, if the user picks ETH and then SOL
            // quickly, the ETH reply arrives while selectedShareSymbol is SOL, so it is discarded.
            if (symbol != selectedShareSymbol || latestState !is UiState.Success<DashboardPageUiData<Volume24hUiContent>>) return@launchWithOverlayLoading
            toSuccess(latestState.data.copy(
                content = latestState.data.content.copy(
                    exchangeShareLabel = shareData?.label.orEmpty(),
                    exchangeShareList = shareData?.list.orEmpty(),
                    exchangeShareTotalLabel = shareData?.totalLabel.orEmpty(),
                    exchangeShareTotalText = shareData?.totalText.orEmpty()
                )
            ))
        }
    }

    fun updateCoinRankData(exchange: String) {
        selectedExchange = exchange
        val currentState = uiState.value
        // As with the share section, the exchange is stored before this check, so a later full
        // load uses it.
        if (currentState !is UiState.Success<DashboardPageUiData<Volume24hUiContent>>) return

        launchWithOverlayLoading {
            val rankData = fetchCoinRankData(if (exchange.isEmpty() || exchange == "all") null else exchange)
            val latestState = uiState.value
            if (exchange != selectedExchange || latestState !is UiState.Success<DashboardPageUiData<Volume24hUiContent>>) return@launchWithOverlayLoading
            // A missing exchangeTab keeps the current tabs here rather than clearing them, unlike
            // the full load, which empties them.
            toSuccess(latestState.data.copy(
                content = latestState.data.content.copy(
                    coinRankTitle = rankData?.title ?: "币种成交排行",
                    coinRankLabel = rankData?.label ?: "24H · 名义",
                    coinRankTabs = rankData?.exchangeTab ?: latestState.data.content.coinRankTabs,
                    coinRankList = rankData?.list.orEmpty()
                )
            ))
        }
    }
}
