/*
 * Holds one launch pool entry read from JSON. The @Json names map snake_case keys onto properties.
 * Every property has a default, so a missing key yields an empty string, or null for url.
 */
package com.dalvovex.wufang.feature.chance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses LaunchPoolItemJsonAdapter from this package for this class
 * instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class LaunchPoolItem(
    val symbol: String = "",
    @Json(name = "project_name") val projectName: String = "",
    val logo: String = "",
    @Json(name = "exchange_name") val exchangeName: String = "",
    @Json(name = "exchange_icon") val exchangeIcon: String = "",
    @Json(name = "mining_status") val miningStatus: String = "",
    @Json(name = "start_date") val startDate: String = "",
    @Json(name = "mining_period_days_display") val miningPeriodDays: String = "",
    @Json(name = "total_reward_amount_display") val totalRewardAmount: String = "",
    @Json(name = "total_reward_symbol") val totalRewardSymbol: String = "",
    val rank: String = "",
    val url: String? = null,
)
