/*
 * Click handler bound to one coin that passes that coin to onTopClick when invoked.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WatchlistCoinDto

internal class WatchlistTopClickAction(
    private val onTopClick: (WatchlistCoinDto) -> Unit,
    private val item: WatchlistCoinDto
) : () -> Unit {
    override fun invoke() {
        onTopClick(item)
    }
}
