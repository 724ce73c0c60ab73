package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 交易所基础信息头部 DTO
 *
 * 字段统一使用下划线命名，通过 [com.squareup.moshi.Json] 注解映射。
 */
@JsonClass(generateAdapter = true)
data class ExchangeInfoHeaderDto(
    val id: String = "",
    val name: String = "",
    val logo: String = "",

    @Json(name = "trust_score") val trustScore: Int? = null,
    @Json(name = "overall_score") val overallScore: Double? = null,
    @Json(name = "overall_score_text") val overallScoreText: String = "",
    val rating: String = "",
    @Json(name = "popularity_score") val popularityScore: Double? = null,
    @Json(name = "popularity_text") val popularityText: String = "",

    @Json(name = "is_realtime") val isRealtime: Boolean = false,
    @Json(name = "status_text") val statusText: String = "",
    @Json(name = "service_tags") val serviceTags: List<ExchangeServiceTagDto> = emptyList(),
    val digest: String = "",
    val description: String = "",

    val centralized: Int? = null,
    val type: String = "",
    @Json(name = "type_text") val typeText: String = "",
    @Json(name = "year_established") val yearEstablished: Int? = null,
    val country: String = "",
    @Json(name = "market_type") val marketType: List<String> = emptyList(),
    @Json(name = "market_type_text") val marketTypeText: String = "",
    @Json(name = "contract_margin_types") val contractMarginTypes: List<ExchangeServiceTagDto> = emptyList(),
    @Json(name = "contract_margin_text") val contractMarginText: String = "",

    @Json(name = "basic_info") val basicInfo: Map<String, ExchangeInfoFieldDto> = emptyMap(),
    val stats: Map<String, ExchangeInfoFieldDto> = emptyMap(),

    @Json(name = "telegram_url") val telegramUrl: String = "",
    @Json(name = "twitter_handle") val twitterHandle: String = "",
    @Json(name = "facebook_url") val facebookUrl: String = "",
    @Json(name = "reddit_url") val redditUrl: String = "",
    @Json(name = "slack_url") val slackUrl: String = "",
    @Json(name = "other_url_1") val otherUrl1: String = "",
    @Json(name = "other_url_2") val otherUrl2: String = "",
    val links: List<ExchangeLinkDto> = emptyList(),

    @Json(name = "public_notice") val publicNotice: String = "",
    @Json(name = "alert_notice") val alertNotice: String = "",

    val coins: Int? = null,
    val pairs: Int? = null,
    @Json(name = "fiat_count") val fiatCount: Int? = null,
    @Json(name = "has_trading_incentive") val hasTradingIncentive: Int? = null,
    @Json(name = "has_trading_incentive_text") val hasTradingIncentiveText: String = "",
    @Json(name = "trade_volume_24h") val tradeVolume24h: String = "",
    @Json(name = "trade_volume_24h_value") val tradeVolume24hValue: Double? = null,
    @Json(name = "volume_24h_card") val volume24hCard: ExchangeVolume24hCardDto? = null,
    @Json(name = "reserve_card") val reserveCard: ExchangeReserveCardDto? = null,
    @Json(name = "platform_coin") val platformCoin: ExchangeInfoPlatformCoinDto? = null,
    @Json(name = "change_percent_24h") val changePercent24h: Double? = null,
    @Json(name = "change_percent_24h_text") val changePercent24hText: String = "",
    @Json(name = "por_verified") val porVerified: Boolean = false,
    @Json(name = "por_verify_text") val porVerifyText: String? = null,
    val reserve: String = "",
    @Json(name = "reserve_value") val reserveValue: Double? = null,

    val url: String = "",
    @Json(name = "updated_at") val updatedAt: String = "",
)
