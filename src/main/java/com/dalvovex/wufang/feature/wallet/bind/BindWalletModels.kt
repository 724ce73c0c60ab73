/*
 * Sorts a nullable ConnectMethod into binding modes by checking its lowercased id and display name
 * against fixed keywords; a null receiver is false for every mode.
 */
package com.dalvovex.wufang.feature.wallet.bind

fun ConnectMethod?.isWalletConnectMode(): Boolean {
    this ?: return false
    val lowercaseId = id.lowercase()
    val lowercaseName = displayName.lowercase()
    // Ids must match exactly, while names need only contain a keyword, so a name "Scan via
    // WalletConnect" qualifies whatever the id.
    return lowercaseId == "walletconnect" ||
            lowercaseId == "wallet_connect" ||
            lowercaseId == "wc" ||
            lowercaseId == "qrcode" ||
            lowercaseId == "qr" ||
            lowercaseId == "scan" ||
            lowercaseName.contains("walletconnect") ||
            lowercaseName.contains("二维码") ||
            lowercaseName.contains("扫码") ||
            lowercaseName.contains("wallet connect")
}

fun ConnectMethod?.isWatchMode(): Boolean {
    this ?: return false
    val lowercaseId = id.lowercase()
    val lowercaseName = displayName.lowercase()
    return lowercaseId == "watch" ||
            lowercaseId == "observe" ||
            lowercaseName.contains("观察") ||
            lowercaseName.contains("只读")
}

// Any method that is neither WalletConnect nor watch-only counts as app signature.
fun ConnectMethod?.isAppSignatureMode(): Boolean {
    this ?: return false
    val lowercaseId = id.lowercase()
    // The explicit ids return true before the fallback, so id "sign" with a name containing "只读"
    // counts as both watch and app signature.
    return lowercaseId == "signature" ||
            lowercaseId == "app_signature" ||
            lowercaseId == "sign" ||
            (!isWalletConnectMode() && !isWatchMode())
}
