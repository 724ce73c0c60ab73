/*
 * Delete action for a group shown in the list; invoking it hands that group to onDelete.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

internal class WatchlistManageGroupsDeleteFromListAction(
    private val onDelete: (WatchlistGroupDto) -> Unit,
    private val group: WatchlistGroupDto
) : Function0<Unit> {
    override fun invoke() {
        onDelete(group)
    }
}
