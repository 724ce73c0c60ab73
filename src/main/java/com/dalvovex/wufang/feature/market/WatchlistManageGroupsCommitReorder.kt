/*
 * Zero-argument action that, on each call, hands the custom groups, the reorder callback, the
 * pending-reorder flag and the displayed group list it was built with to
 * commitWatchlistManageGroupsReorder.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.MutableState
import com.dalvovex.wufang.data.remote.dto.WatchlistGroupDto

internal class WatchlistManageGroupsCommitReorder(
    private val customGroups: List<WatchlistGroupDto>,
    private val onReorder: (List<WatchlistGroupDto>) -> Unit,
    private val hasPendingReorder: MutableState<Boolean>,
    private val displayedCustomGroups: MutableState<List<WatchlistGroupDto>>
) : Function0<Unit> {
    override fun invoke() {
        commitWatchlistManageGroupsReorder(customGroups, onReorder, hasPendingReorder, displayedCustomGroups)
    }
}
