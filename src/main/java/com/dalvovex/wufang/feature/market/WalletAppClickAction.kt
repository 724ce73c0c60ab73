/*
 * Click handler that passes the wallet app's id, as a string, to the wallet callback.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.MarketWalletAppDto

internal class WalletAppClickAction(
    private val onWalletClick: (String) -> Unit,
    private val item: MarketWalletAppDto,
) : () -> Unit {
    override fun invoke() {
        onWalletClick(item.id.toString())
    }
}
