/*
 * Requests the wallet app list; yields null unless the status is 200.
 */
package com.dalvovex.wufang.feature.market

internal class WalletRequest(
    private val viewModel: MarketOverviewViewModel,
) {
    suspend operator fun invoke() = viewModel.marketRemoteDataSource.getMarketWalletApps().bodyOrNull()
}
