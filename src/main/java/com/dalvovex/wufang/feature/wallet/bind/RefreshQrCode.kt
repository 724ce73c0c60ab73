/*
 * Replaces the pairing URI with a fresh one for the chain and confirms with a toast. Unlike the
 * silent pairing, a failure only clears the loading flag and toasts the error text, leaving the
 * previous URI and status in place.
 */
package com.dalvovex.wufang.feature.wallet.bind

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText

class RefreshQrCode(
    private val chain: SupportedChain,
    private val viewModel: BindWalletViewModel,
    private val provider: WalletProvider?
) {
    suspend operator fun invoke() {
        try {
            val targetNamespace = if (chain.chainId != null) "eip155:${chain.chainId}" else "eip155:1"
            val newUri = viewModel.walletConnectManager.createPairing(targetNamespace)
            viewModel.updatePageData {
                it.copy(isLoadingQr = false, walletConnectUri = newUri, connectStatus = WalletConnectStatus.WaitingForApproval(newUri, provider?.scheme))
            }
            viewModel.showToast(UiText.Resource(R.string.wallet_qrcode_refreshed))
        } catch (e: Exception) {
            viewModel.updatePageData {
                it.copy(isLoadingQr = false)
            }
            // A null exception message becomes an empty argument for the toast string.
            viewModel.showToast(UiText.Resource(R.string.wallet_qr_refresh_failed, listOf(e.message.orEmpty())))
        }
    }
}
