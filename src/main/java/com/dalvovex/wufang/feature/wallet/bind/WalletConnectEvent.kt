/*
 * Closed set of wallet session outcomes, so a when over it can be exhaustive without an else
 * branch.
 */
package com.dalvovex.wufang.feature.wallet.bind

sealed class WalletConnectEvent {
    data class SessionApproved(val address: String, val sessionTopic: String) : WalletConnectEvent()
    data class SessionRejected(val reason: String) : WalletConnectEvent()
    /**
     * Holds no data, so one shared instance serves every deletion.
     */
    object SessionDeleted : WalletConnectEvent()
    data class SignatureReceived(val signature: String) : WalletConnectEvent()
    data class SignatureFailed(val reason: String) : WalletConnectEvent()
}
