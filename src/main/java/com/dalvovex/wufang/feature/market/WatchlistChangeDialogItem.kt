/*
 * Draws one row of the group-picker list. The row is selected when its watchlistId equals the
 * shared pendingGroupId, and tapping it stores that id. Clicks are disabled while isMutating is
 * true.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

internal class WatchlistChangeDialogItem(
    private val items: List<Any?>,
    private val isMutating: Boolean,
    private val pendingGroupId: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the element at index is not a WatchlistGroupDto.
        val group = items[index] as WatchlistGroupDto
        val isSelected = group.watchlistId == pendingGroupId.value
        WatchlistChangeGroupRow(
            group = group,
            isSelected = isSelected,
            enabled = !isMutating,
            onClick = {
                pendingGroupId.value = group.watchlistId
            }
        )
    }
}
