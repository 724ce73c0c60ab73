/*
 * Called once per index by a lazy list, it looks up that row's item and hands it to WalletCard,
 * with the sync, rename and unbind callbacks each bound to the item.
 */
package com.dalvovex.wufang.feature.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * itemsIndexed の各要素を [WalletCard] として描画する。
 * 同期・名前変更・解除のコールバックは、コールバックと要素をキーに remember する。
 */
class MyWalletsItemContent(
    private val items: List<WalletCardItem>,
    private val onSyncClick: (WalletCardItem) -> Unit,
    private val onRenameClick: (WalletCardItem) -> Unit,
    private val onUnbindClick: (WalletCardItem) -> Unit,
    private val onTokenClick: (WalletCardItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws.
        val item = items[index]
        // Keying on item as well as the callback means a row that now shows a different wallet
        // gets a new lambda, not one still bound to the old item.
        val onSync = remember(onSyncClick, item) { { onSyncClick(item) } }
        val onRename = remember(onRenameClick, item) { { onRenameClick(item) } }
        val onUnbind = remember(onUnbindClick, item) { { onUnbindClick(item) } }
        // onTokenClick is passed unwrapped, so WalletCard must supply its item argument itself.
        WalletCard(
            item = item,
            onSyncClick = onSync,
            onRenameClick = onRename,
            onUnbindClick = onUnbind,
            onTokenClick = onTokenClick,
        )
    }
}
