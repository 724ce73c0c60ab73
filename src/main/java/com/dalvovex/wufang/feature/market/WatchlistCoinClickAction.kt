/*
 * Reports a coin click with the coin's id, or with its symbol when the id is blank; for example,
 * id " " with symbol "BTC" sends "BTC".
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WatchlistCoinDto

internal class WatchlistCoinClickAction(
    private val onCoinClick: (String) -> Unit,
    private val item: WatchlistCoinDto
) : () -> Unit {
    override fun invoke() {
        onCoinClick(
            item.id.ifBlank {
                item.symbol
            }
        )
    }
}
