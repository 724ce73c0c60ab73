/*
 * Draws one chip in the watchlist group bar, taking the group from items by index and marking the
 * chip selected when its watchlistId equals selectedGroupId.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

internal class WatchlistGroupBarItem(
    private val items: List<WatchlistGroupDto>,
    private val selectedGroupId: String,
    private val onGroupClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val group = items[index]
        val selected = group.watchlistId == selectedGroupId
        // Remembered per onGroupClick and group, so a recomposition with the same values hands the
        // chip the same action instance instead of a new one.
        val onClick = remember(onGroupClick, group) { WatchlistGroupClickAction(onGroupClick, group) }
        WatchlistGroupChip(
            group = group,
            selected = selected,
            onClick = onClick
        )
    }
}
