package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * 周期 Tab + 平台币信息。
 */
@JsonClass(generateAdapter = true)
data class ExchangePlatformCoinDto(
    val tab: List<ExchangeCycleTabDto> = emptyList(),
    val list: ExchangePlatformCoinInfoDto? = null
)
