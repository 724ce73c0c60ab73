/*
 * Sealed set of wallet connection states; WaitingForApproval, SignatureReceived and Error carry
 * data, and the others are singleton objects.
 */
package com.dalvovex.wufang.feature.wallet.bind

import com.dalvovex.wufang.core.model.UiText

sealed interface WalletConnectStatus {
    object Idle : WalletConnectStatus
    object Initializing : WalletConnectStatus
    /**
     * uri is always present, while deepLink may be null.
     */
    data class WaitingForApproval(
        val uri: String,
        val deepLink: String?
    ) : WalletConnectStatus

    object SessionEstablished : WalletConnectStatus
    object RequestingSignature : WalletConnectStatus
    data class SignatureReceived(val signature: String) : WalletConnectStatus
    data class Error(val message: UiText) : WalletConnectStatus
}
