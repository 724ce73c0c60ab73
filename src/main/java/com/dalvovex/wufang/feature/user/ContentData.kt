/*
 * Immutable settings holder whose defaults are a single "site" channel, the frequency string
 * "一次性", do-not-disturb off, no rule names, and every nested section null until set.
 */
package com.dalvovex.wufang.feature.user

data class ContentData(
    val ruleNames: Map<Int, String> = emptyMap(),
    val pushChannels: List<String> = listOf("site"),
    val pushFrequency: String = "一次性",
    val dndEnabled: Boolean = false,
    val priceAlert: PriceAlertData? = null,
    val whaleWalletTracking: WhaleWalletTrackingData? = null,
    val authorDynamic: AuthorDynamicData? = null,
    val themePush: ThemePushData? = null,
    val fundingDynamic: FundingDynamicData? = null,
    val aiSmartMonitor: AiSmartMonitorData? = null
)
