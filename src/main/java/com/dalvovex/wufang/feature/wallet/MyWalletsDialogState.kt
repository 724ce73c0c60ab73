package com.dalvovex.wufang.feature.wallet

/**
 * Defaults mean no dialog open, no wallet selected and no action running.
 */
data class MyWalletsDialogState(
    val showRenameDialog: Boolean = false,
    val renamingWallet: WalletCardItem? = null,
    val showUnbindConfirm: Boolean = false,
    val unbindingWallet: WalletCardItem? = null,
    val isActionLoading: Boolean = false
)
