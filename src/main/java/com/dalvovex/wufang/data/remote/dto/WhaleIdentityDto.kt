package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Whale 身份画像。
 *
 * 行为卡片单独放在 [cards]，缺省为空列表；其余字段均可为 null。
 */
@JsonClass(generateAdapter = true)
data class WhaleIdentityDto(
    val address: String? = null,
    val chain: String? = null,
    val identity: WhaleIdentityInfoDto? = null,
    @Json(name = "fund_source") val fundSource: WhaleFundSourceDto? = null,
    val timezone: WhaleTimezoneDto? = null,
    @Json(name = "protocol_preference") val protocolPreference: WhaleProtocolPreferenceDto? = null,

    /** 行为卡片。 */
    val cards: List<WhaleIdentityCardDto> = emptyList(),

    @Json(name = "ai_summary") val aiSummary: String? = null,

    /** 画像所基于的交易条数；可为 null。 */
    @Json(name = "based_trade_count") val basedTradeCount: Int? = null,

    /** 画像分析时间；可为 null。 */
    @Json(name = "analyzed_at") val analyzedAt: String? = null,
)
