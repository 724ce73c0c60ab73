/*
 * Draws one group row of the manage list as a draggable entry. Each call looks up the group by
 * index, wraps it in a reorderable item, and gives the row a long-press drag handle that is turned
 * off while a mutation runs. Two shared states carry the drag: when it stops, the pending flag and
 * the displayed list are read, and onReorder fires only if that list differs from customGroups.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

internal class ReorderableWatchlistManageGroupItemContent(
    private val items: List<WatchlistGroupDto>,
    private val reorderableState: ReorderableLazyListState,
    private val isMutating: Boolean,
    private val customGroups: List<WatchlistGroupDto>,
    private val onReorder: (List<WatchlistGroupDto>) -> Unit,
    private val onEdit: (WatchlistGroupDto) -> Unit,
    private val onDelete: (WatchlistGroupDto) -> Unit,
    private val hasPendingReorderState: MutableState<Boolean>,
    private val displayedCustomGroupsState: MutableState<List<WatchlistGroupDto>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val group = items[index]
        // Keying on watchlistId lets the reorder state follow a row as it moves between indices.
        scope.ReorderableItem(
            state = reorderableState,
            key = group.watchlistId
        ) { isDragging ->
            val dragModifier = Modifier.longPressDraggableHandle(
                enabled = !isMutating,
                // Commits the pending order once the drag ends.
                onDragStopped = {
                    if (hasPendingReorderState.value) {
                        // Clearing the flag first means a later stop with no new move commits
                        // nothing.
                        hasPendingReorderState.value = false
                        val reordered = displayedCustomGroupsState.value
                        // An unchanged order, such as a drag dropped back in place, sends nothing.
                        if (reordered != customGroups) {
                            onReorder(reordered)
                        }
                    }
                }
            )
            // Every row here carries its handle; isDragging only changes how the handle looks.
            WatchlistManageGroupRow(
                group = group,
                isMutating = isMutating,
                isReorderable = true,
                isDragging = isDragging,
                dragModifier = dragModifier,
                onEdit = { onEdit(group) },
                onDelete = { onDelete(group) }
            )
        }
    }
}
