/*
 * Draws one group row of the manage list without reordering: the group at the given index gets
 * edit and delete callbacks bound to it, and a plain Modifier stands in for the drag handle.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

internal class WatchlistManageGroupItemContent(
    private val items: List<WatchlistGroupDto>,
    private val isMutating: Boolean,
    private val onEdit: (WatchlistGroupDto) -> Unit,
    private val onDelete: (WatchlistGroupDto) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws.
        val group = items[index]
        WatchlistManageGroupRow(
            group = group,
            isMutating = isMutating,
            isReorderable = false,
            dragModifier = Modifier,
            onEdit = { onEdit(group) },
            onDelete = { onDelete(group) }
        )
    }
}
