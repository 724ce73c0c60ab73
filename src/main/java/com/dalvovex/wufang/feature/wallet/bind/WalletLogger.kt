/*
 * Debug logging for the wallet flow under tag WalletFlow, written only while ENABLE_WALLET_LOGS is
 * true.
 */
package com.dalvovex.wufang.feature.wallet.bind

import android.util.Log

object WalletLogger {
    val ENABLE_WALLET_LOGS = false

    fun logStep(step: String, details: String = "") {
        if (ENABLE_WALLET_LOGS) {
            Log.d("WalletFlow", "[$step] $details")
        }
    }
}
