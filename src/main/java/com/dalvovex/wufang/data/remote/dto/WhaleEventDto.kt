package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 鲸鱼事件单条数据 DTO
 *
 * 字段名使用 snake_case（Moshi @Json 映射）。
 */
@JsonClass(generateAdapter = true)
data class WhaleEventDto(
    // ─── 事件基本信息 ─────────────────────────────────────────────────────────
    @Json(name = "event_id")
    val eventId: String = "",

    @Json(name = "event_time")
    val eventTime: String = "",

    @Json(name = "event_ago_seconds")
    val eventAgoSeconds: Long? = null,

    @Json(name = "event_ago_display")
    val eventAgoDisplay: String? = null,

    // ─── 鲸鱼地址 ─────────────────────────────────────────────────────────────
    val address: String? = null,

    @Json(name = "address_display")
    val addressDisplay: String? = null,

    val logo: String? = null,

    @Json(name = "entity_name")
    val entityName: String? = null,

    val rating: String? = null,

    // ─── 仓位信息 ─────────────────────────────────────────────────────────────
    val platform: String? = null,

    val symbol: String? = null,

    @Json(name = "trading_pair")
    val tradingPair: String? = null,

    @Json(name = "event_type")
    val eventType: String? = null,

    @Json(name = "event_type_name")
    val eventTypeName: String? = null,

    val side: String? = null,

    @Json(name = "action_name")
    val actionName: String? = null,

    @Json(name = "position_size")
    val positionSize: Double? = null,

    // ─── 事件价值 ─────────────────────────────────────────────────────────────
    @Json(name = "event_value_usd")
    val eventValueUsd: Double? = null,

    @Json(name = "event_value_display")
    val eventValueDisplay: String? = null,

    // ─── 仓位详情 ─────────────────────────────────────────────────────────────
    @Json(name = "entry_price")
    val entryPrice: Double? = null,

    @Json(name = "entry_price_display")
    val entryPriceDisplay: String? = null,

    @Json(name = "liquidation_price")
    val liquidationPrice: Double? = null,

    @Json(name = "liquidation_price_display")
    val liquidationPriceDisplay: String? = null,

    val leverage: Double? = null,

    @Json(name = "leverage_display")
    val leverageDisplay: String? = null,

    @Json(name = "mark_price")
    val markPrice: Double? = null,

    @Json(name = "mark_price_display")
    val markPriceDisplay: String? = null,

    @Json(name = "margin_mode")
    val marginMode: String? = null,

    @Json(name = "margin_balance_usd")
    val marginBalanceUsd: Double? = null,

    @Json(name = "margin_balance_display")
    val marginBalanceDisplay: String? = null,

    @Json(name = "current_position_value_usd")
    val currentPositionValueUsd: Double? = null,

    @Json(name = "current_position_value_display")
    val currentPositionValueDisplay: String? = null,

    @Json(name = "unrealized_pnl_usd")
    val unrealizedPnlUsd: Double? = null,

    @Json(name = "unrealized_pnl_display")
    val unrealizedPnlDisplay: String? = null,

    @Json(name = "funding_fee_usd")
    val fundingFeeUsd: Double? = null,

    @Json(name = "funding_fee_display")
    val fundingFeeDisplay: String? = null,

    // ─── 持仓时间 ─────────────────────────────────────────────────────────────
    @Json(name = "position_opened_at")
    val positionOpenedAt: String? = null,
    @Json(name = "holding_seconds")
    val holdingSeconds: Long? = null,
    @Json(name = "holding_display")
    val holdingDisplay: String? = null,

    // ─── 元信息 ───────────────────────────────────────────────────────────────
    val source: String? = null,
    @Json(name = "fetched_at")
    val fetchedAt: String = "",
)
