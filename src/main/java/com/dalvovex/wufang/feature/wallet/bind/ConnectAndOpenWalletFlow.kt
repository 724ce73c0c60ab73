/*
 * Creates a WalletConnect pairing for the chosen chain, publishes its URI as a
 * waiting-for-approval status, and opens the wallet app when a provider is given. Any exception
 * from pairing or opening becomes an error status instead.
 */
package com.dalvovex.wufang.feature.wallet.bind

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText

internal suspend fun BindWalletViewModel.connectAndOpenWalletFlow(
    chain: SupportedChain,
    provider: WalletProvider?
) {
    try {
        try {
            // A chain without an id falls back to chain 1; chainId 56 gives "eip155:56".
            val namespace = if (chain.chainId != null) "eip155:${chain.chainId}" else "eip155:1"

            val pairingUri = walletConnectManager.createPairing(namespace)

            // The URI is stored before the app is opened, so walletConnectUri keeps it even if
            // opening throws and the status becomes Error.
            updatePageData {
                it.copy(
                    walletConnectUri = pairingUri,
                    connectStatus = WalletConnectStatus.WaitingForApproval(
                        uri = pairingUri,
                        deepLink = provider?.scheme
                    )
                )
            }

            if (provider != null) {
                openWalletApp(provider, pairingUri)
            }

        } catch (e: Exception) {
            WalletLogger.logStep("Step 2 (Fail)", "Failed to generate URI: ${e.message}")
            updatePageData {
                it.copy(
                    connectStatus = WalletConnectStatus.Error(
                        UiText.Resource(R.string.wallet_launch_failed, listOf(e.message ?: ""))
                    )
                )
            }
        }
    } finally {
        // Resetting here clears the flag after both success and any thrown exception.
        isPreparingPairing = false
    }
}
