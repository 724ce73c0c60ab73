/*
 * Holds one immutable snapshot of the market overview screen: the loading flag and optional error
 * go to BaseUiState, and each other field feeds one section (hot coins, global cards, metrics,
 * chart, plates, chain ranks, gainers and losers, ETF flows, whale positions, options, exchanges,
 * wallets). The chart and the ETF list each pair a selected index with their own loading flag,
 * separate from the screen-wide isLoading. tickerUpdates maps a string key to its latest update.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.bean.BaseUiState
import com.dalvovex.wufang.data.remote.dto.ChainRankItemDto
import com.dalvovex.wufang.data.remote.dto.MarketCoinDto
import com.dalvovex.wufang.data.remote.dto.MarketEtfFlowDto
import com.dalvovex.wufang.data.remote.dto.MarketExchangeDto
import com.dalvovex.wufang.data.remote.dto.MarketGlobalOverviewCardDto
import com.dalvovex.wufang.data.remote.dto.MarketHotPlateDto
import com.dalvovex.wufang.data.remote.dto.MarketIvOiDto
import com.dalvovex.wufang.data.remote.dto.MarketOverviewHotCoinDto
import com.dalvovex.wufang.data.remote.dto.MarketOverviewMetricsDto
import com.dalvovex.wufang.data.remote.dto.MarketWalletAppDto
import com.dalvovex.wufang.data.remote.dto.WhalePositionHeatDto

/**
 * Every field has a default, so MarketOverviewUiState() is a valid first-load state: loading, no
 * error, empty sections, chart range index 2. Any field can be changed through copy(...) while the
 * rest keep their values.
 */
data class MarketOverviewUiState(
  override val isLoading: Boolean = true,
  override val errorMessage: UiText? = null,
  val hotCoins: List<MarketOverviewHotCoinDto> = emptyList(),
  val globalCards: List<MarketGlobalOverviewCardDto> = emptyList(),
  val metrics: MarketOverviewMetricsDto = MarketOverviewMetricsDto(),
  val chartPoints: List<OverviewChartPoint> = emptyList(),
  /** TogglePills 选中索引，默认选中第 3 项。 */
  val selectedChartRangeIndex: Int = 2,
  val isChartLoading: Boolean = false,
  val hotPlates: List<MarketHotPlateDto> = emptyList(),
  val chainRanks: List<ChainRankItemDto> = emptyList(),
  val gainers: List<MarketCoinDto> = emptyList(),
  val losers: List<MarketCoinDto> = emptyList(),
  val tickerUpdates: Map<String, MarketTickerUpdate> = emptyMap(),
  val etfFlows: List<MarketEtfFlowDto> = emptyList(),
  val selectedEtfTabIndex: Int = 0,
  val isEtfLoading: Boolean = false,
  val whalePositions: WhalePositionHeatDto = WhalePositionHeatDto(),
  val optionStats: List<MarketIvOiDto> = emptyList(),
  val exchanges: List<MarketExchangeDto> = emptyList(),
  val wallets: List<MarketWalletAppDto> = emptyList()
) : BaseUiState(isLoading, errorMessage) {

  /** Always reports content, regardless of the loaded data. */
  override val hasContent: Boolean
    get() = true
}
