/*
 * Holds one whale wallet tracking form; every field has a default, so a no-argument instance is
 * valid and its currency is USD.
 */
package com.dalvovex.wufang.feature.user

data class WhaleWalletTrackingData(
    val walletAddress: String = "",
    val walletName: String = "",
    val triggerAmount: String = "",
    val currency: String = "USD",
    val actions: List<String> = emptyList(),
    val aiInterpretation: Boolean = false
)
