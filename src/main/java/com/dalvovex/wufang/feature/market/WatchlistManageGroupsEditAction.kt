/*
 * Edit action bound to one group; each invocation passes that same group to onEdit.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

internal class WatchlistManageGroupsEditAction(
    private val onEdit: (WatchlistGroupDto) -> Unit,
    private val group: WatchlistGroupDto
) : Function0<Unit> {
    override fun invoke() {
        onEdit(group)
    }
}
