/*
 * Groups the mapped TGE and activity lists, both empty by default.
 */
package com.dalvovex.wufang.feature.chance.tokenunlock

data class TokenUnlockOverview(
    val tgeUnlocks: List<TgeUnlockItem> = emptyList(),
    val unlockActivity: List<UnlockActivityItem> = emptyList()
)
