/*
 * Delete action bound to one group; each invocation passes that same group to onDelete.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

internal class WatchlistManageGroupsDeleteAction(
    private val onDelete: (WatchlistGroupDto) -> Unit,
    private val group: WatchlistGroupDto
) : Function0<Unit> {
    override fun invoke() {
        onDelete(group)
    }
}
