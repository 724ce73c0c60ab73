/*
 * Describes a wallet provider; unless given, it is unrecommended, not installed, in the browser
 * group, with no package, scheme or logo.
 */
package com.dalvovex.wufang.feature.wallet.bind

data class WalletProvider(
    val id: String,
    val displayName: String,
    val symbol: String,
    val status: String,
    val isRecommended: Boolean = false,
    val appPackage: String? = null,
    val scheme: String? = null,
    val isInstalled: Boolean = false,
    val group: ProviderGroup = ProviderGroup.BROWSER,
    val logo: String? = null,
)
