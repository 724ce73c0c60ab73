/*
 * Creates a WalletConnect pairing for the chain in the background and writes its URI into the view
 * model's page data. The status then becomes waiting for approval, or an error built from the
 * exception message.
 */
package com.dalvovex.wufang.feature.wallet.bind

import com.dalvovex.wufang.core.model.UiText

class PreparePairingUriSilently(
    private val chain: SupportedChain,
    private val viewModel: BindWalletViewModel,
    private val provider: WalletProvider?
) {
    suspend operator fun invoke() {
        try {
            // A chain with no chainId falls back to eip155:1; for example, chainId 56 gives
            // eip155:56.
            val targetNamespace = if (chain.chainId != null) "eip155:${chain.chainId}" else "eip155:1"
            val preparedUri = viewModel.walletConnectManager.createPairing(targetNamespace)
            WalletLogger.logStep("Step 2.1", "Silent pairing generated")
            viewModel.updatePageData {
                it.copy(isLoadingQr = false, walletConnectUri = preparedUri, connectStatus = WalletConnectStatus.WaitingForApproval(preparedUri, provider?.scheme))
            }
        } catch (e: Exception) {
            WalletLogger.logStep("Step 2.1 (Fail)", "Silent pairing failed: ${e.message}")
            viewModel.updatePageData {
                it.copy(isLoadingQr = false, connectStatus = WalletConnectStatus.Error(UiText.Dynamic(e.message ?: "连接配对生成失败")))
            }
        } finally {
            // Cleared in finally, so the flag is reset after success, failure or coroutine
            // cancellation alike.
            viewModel.isPreparingPairing = false
        }
    }
}
