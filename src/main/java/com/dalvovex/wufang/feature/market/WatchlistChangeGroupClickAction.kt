/*
 * Click handler bound to one coin that passes that coin to onChangeGroupClick each time it is
 * invoked.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WatchlistCoinDto

internal class WatchlistChangeGroupClickAction(
    private val onChangeGroupClick: (WatchlistCoinDto) -> Unit,
    private val item: WatchlistCoinDto
) : () -> Unit {
    override fun invoke() {
        onChangeGroupClick(item)
    }
}
