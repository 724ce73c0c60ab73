package com.dalvovex.wufang.feature.chance

/**
 * 汇率卡片 - 显示两种货币之间的汇率转换
 */
data class ExchangeRateCard(
    override val id: String,
    val title: String,
    val subtitle: String,
    val currencyTabs: List<String>,  // 币种切换标签
    val fromCurrency: String,  // 源货币
    val fromIconUrl: String? = null,  // 源货币图标
    val fromUnit: String,      // 源单位
    val fromAmount: String,    // 源金额
    val toCurrency: String,    // 目标货币
    val toIconUrl: String? = null,    // 目标货币图标
    val toUnit: String,        // 目标单位
    val toAmount: String,      // 目标金额
    val rateText: String,      // 汇率文案
    val rateTime: String       // 汇率时间
) : DiscoverFeedItem
