/*
 * Animates the given list until the row index stored in the chosen section is reached.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun walletDetailScrollToSection(listState: LazyListState, section: WalletVisibleSection) {
    listState.animateScrollToItem(section.itemIndex)
}
