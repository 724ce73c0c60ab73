/*
 * Click handler bound to one group, which passes that group's watchlistId to onGroupClick when
 * invoked.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

internal class WatchlistGroupClickAction(
    private val onGroupClick: (String) -> Unit,
    private val group: WatchlistGroupDto
) : Function0<Unit> {
    override fun invoke() {
        onGroupClick(group.watchlistId)
    }
}
