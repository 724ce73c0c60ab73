/*
 * Backs the wallet list screen. The two fetch overrides each call getWalletList, one keeping the
 * summary and the other the mapped cards. Rename and unbind first open a dialog through
 * dialogState. Their confirm handlers then read the chosen wallet from it, close the dialog, call
 * the repository in a launched coroutine, and on success patch the cached card list in place
 * rather than refetching. Sync only shows a keyed loading toast while its request runs.
 */
package com.dalvovex.wufang.feature.wallet

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToastType
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageContentViewModel
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.mapper.asExternalModel
import com.dalvovex.wufang.domain.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MyWalletsViewModel @Inject constructor(
    private val userRepository: UserRepository
) : DalvoVexPageContentViewModel<MyWalletsPageData, List<WalletCardItem>>() {

    /**
     * Confirm handlers depend on renamingWallet and unbindingWallet being set here by the click
     * handlers.
     */
    private val _dialogState = MutableStateFlow(MyWalletsDialogState())
    val dialogState: StateFlow<MyWalletsDialogState> = _dialogState.asStateFlow()

    /**
     * Returns false for every list, including an empty one.
     */
    override fun isContainerEmpty(data: List<WalletCardItem>): Boolean = false

    /**
     * Any Error gives null, and the summary is the only field taken from the response.
     */
    override suspend fun doFetchPage(): MyWalletsPageData? =
        when (val r = userRepository.getWalletList()) {
            is ApiResult.Success -> MyWalletsPageData(summary = r.data.summary)
            is ApiResult.Error -> null
        }

    /**
     * A null list in a successful response becomes an empty list, so only an Error gives null.
     */
    override suspend fun doFetchContainer(): List<WalletCardItem>? =
        when (val r = userRepository.getWalletList()) {
            is ApiResult.Success -> r.data.list.orEmpty().map { it.asExternalModel() }
            is ApiResult.Error -> null
        }

    fun onRenameClick(wallet: WalletCardItem) {
        _dialogState.value = _dialogState.value.copy(renamingWallet = wallet, isRenameDialogVisible = true)
    }

    fun onRenameDismiss() {
        _dialogState.value = _dialogState.value.copy(renamingWallet = null, isRenameDialogVisible = false)
    }

    fun onRenameConfirm(newName: String) {
        // Either early return ignores the confirm and leaves the dialog open.
        val wallet = _dialogState.value.renamingWallet ?: return
        val walletId = wallet.id ?: return
        // Clearing renamingWallet first means a second confirm before the request ends returns
        // early at the null check.
        onRenameDismiss()

        launch {
            when (userRepository.renameWallet(walletId, newName)) {
                is ApiResult.Success -> {
                    // The list is patched only when the container currently holds Success;
                    // otherwise it stays as is, but the success toast still shows. For example,
                    // with ids [a, b], renaming b to "X" gives [a, b named X].
                    val current = (containerUiState.value as? UiState.Success)?.data
                    if (current != null) {
                        setContainerSuccess(current.map {
                            if (it.id == walletId) it.copy(name = newName) else it
                        })
                    }
                    DalvoVexToast.success(UiText.Resource(R.string.wallet_rename_success_fmt, listOf(newName)))
                }
                is ApiResult.Error -> {
                    DalvoVexToast.error(UiText.Resource(R.string.wallet_rename_failed))
                }
            }
        }
    }
    
    fun onSyncClick(wallet: WalletCardItem) {
        launch {
            val loadingMsg = UiText.Resource(R.string.wallet_syncing_fmt, listOf(wallet.name))
            // Stays visible until dismissed once the sync call finishes
            val loadingHandle = DalvoVexToast.show(
                message = loadingMsg,
                type = DalvoVexToastType.Success,
                durationMillis = Long.MAX_VALUE,
                key = "sync_wallet_${wallet.id ?: wallet.address}",
            )
            // The finally block dismisses the loading toast even if syncWallet throws or the
            // coroutine is cancelled.
            try {
                // Success adds no toast and leaves the card list unchanged.
                when (userRepository.syncWallet(wallet.fullAddress, wallet.chain)) {
                    is ApiResult.Success -> { }
                    is ApiResult.Error -> DalvoVexToast.error(UiText.Resource(R.string.wallet_sync_failed))
                }
            } finally {
                DalvoVexToast.dismiss(loadingHandle)
            }
        }
    }

    fun onUnbindClick(wallet: WalletCardItem) {
        _dialogState.value =
            _dialogState.value.copy(unbindingWallet = wallet, isUnbindDialogVisible = true)
    }

    fun onUnbindDismiss() {
        _dialogState.value = _dialogState.value.copy(unbindingWallet = null, isUnbindDialogVisible = false)
    }

    fun onUnbindConfirm() {
        val wallet = _dialogState.value.unbindingWallet ?: return
        val walletId = wallet.id ?: return
        // As with rename, the dialog closes before the request, and a wallet without an id is
        // ignored.
        onUnbindDismiss()

        launch {
            // isUnbinding is set after the dialog is hidden and reset in both branches below.
            _dialogState.value = _dialogState.value.copy(isUnbinding = true)
            when (userRepository.unbindWallet(walletId)) {
                is ApiResult.Success -> {
                    _dialogState.value = _dialogState.value.copy(isUnbinding = false)
                    val current = (containerUiState.value as? UiState.Success)?.data
                    if (current != null) {
                        // This removes every card with that id, so [a, b, c] with b unbound
                        // becomes [a, c]. Error shows no toast and leaves the list as it was.
                        setContainerSuccess(current.filter { it.id != walletId })
                    }
                }
                is ApiResult.Error -> {
                    _dialogState.value = _dialogState.value.copy(isUnbinding = false)
                }
            }
        }
    }
}
