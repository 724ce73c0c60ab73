/*
 * Click handler bound to one coin that passes that coin to onRemoveClick when invoked.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WatchlistCoinDto

internal class WatchlistRemoveClickAction(
    private val onRemoveClick: (WatchlistCoinDto) -> Unit,
    private val item: WatchlistCoinDto
) : () -> Unit {
    override fun invoke() {
        onRemoveClick(item)
    }
}
