/*
 * Renders the dashboard detail screen for a card key. It resolves two Hilt view models, fills the
 * screen with the shared detail background, and picks one page composable by exact string match,
 * falling back to an error toast.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast

/**
 * Maps [cardKey] to its detail screen. An unknown [cardKey] shows an error toast.
 */
@Composable
fun DashboardDetailDispatcher(cardKey: String) {
    // Resolves both view models through Hilt for the current ViewModelStoreOwner before the
    // selected page composes.
    hiltViewModel<AiAnalysisViewModel>()
    hiltViewModel<RelatedBoardViewModel>()
    Box(modifier = Modifier.fillMaxSize().dashboardDetailBackground(), contentAlignment = Alignment.TopStart) {
        // Keys match exactly and case-sensitively. btc_contract and eth_contract both open
        // ContractDetailRoute with no argument. Any other key leaves the background box empty
        // apart from the toast call.
        when (cardKey) {
            "fear_greed" -> FearGreedPage()
            "rainbow_chart" -> RainbowChartPage()
            "altcoin_season" -> AltcoinSeasonPage()
            "btc_contract" -> ContractDetailRoute()
            "eth_contract" -> ContractDetailRoute()
            "funding_rate_history" -> FundingRateHistoryPage()
            "bubble_index" -> BubbleIndexPage()
            "mayer_multiple" -> MayerMultiplePage()
            "oi_history" -> OIHistoryPage()
            "option_oi_ratio" -> OptionsOIDetailRoute()
            "option_oi" -> OptionsOIAmountPage()
            "option_volume" -> OptionsVolumeDetailPage()
            "volume_24h" -> Volume24hPage()
            "volume_history" -> VolumeHistoryPage()
            "grayscale_holdings" -> GrayscaleHoldingsPage()
            "grayscale_premium" -> GrayscalePremiumPage()
            else -> DalvoVexToast.error("Invalid card key: $cardKey")
        }
    }
}
