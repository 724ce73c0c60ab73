/*
 * Pairs one news tab with its dynamic items and exposes that tab's tone on the group itself.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.WalletDynamicItemDto

data class WalletNewsGroup(
    val tab: WalletNewsTab,
    val items: List<WalletDynamicItemDto>
) {
    val tone: WalletTagTone
        get() = tab.tone
}
