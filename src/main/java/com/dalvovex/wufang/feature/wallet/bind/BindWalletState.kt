/*
 * Holds the UI state for binding a wallet: the chosen network, connection method and provider,
 * watch-only entry, sheet visibility, progress flags and WalletConnect status.
 */
package com.dalvovex.wufang.feature.wallet.bind

import com.dalvovex.wufang.core.model.UiText

/**
 * The defaults describe the first screen: loading is on, the step starts at 1, all lists are
 * empty, nothing is selected and the connection status is Idle.
 */
data class BindWalletState(
    val isLoading: Boolean = true,
    val step: Int = 1,
    val boundWallets: List<BoundWalletItem> = emptyList(),
    val supportedNetworks: List<SupportedChain> = emptyList(),
    val connectMethods: List<ConnectMethod> = emptyList(),
    val browserWallets: List<WalletProvider> = emptyList(),
    val selectedNetwork: SupportedChain? = null,
    val selectedMethod: ConnectMethod? = null,
    val selectedProvider: WalletProvider? = null,
    val connectedAddress: String? = null,
    val watchAddress: String = "",
    val watchName: String = "",
    val showHelpSheet: Boolean = false,
    val showSuccessSheet: Boolean = false,
    val isLoadingQr: Boolean = false,
    val isSigning: Boolean = false,
    val toastMessage: UiText? = null,
    val walletConnectUri: String? = null,
    val connectStatus: WalletConnectStatus = WalletConnectStatus.Idle
)
