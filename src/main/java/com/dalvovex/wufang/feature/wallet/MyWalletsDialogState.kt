/*
 * Tracks rename and unbind dialog visibility, their target wallets and unbind progress; all
 * default to hidden or null.
 */
package com.dalvovex.wufang.feature.wallet

data class MyWalletsDialogState(
    val isRenameDialogVisible: Boolean = false,
    val renamingWallet: WalletCardItem? = null,
    val isUnbindDialogVisible: Boolean = false,
    val unbindingWallet: WalletCardItem? = null,
    val isUnbinding: Boolean = false
)
