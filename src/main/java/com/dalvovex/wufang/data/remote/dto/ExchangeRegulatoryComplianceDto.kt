package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 交易所监管合规汇总
 */
@JsonClass(generateAdapter = true)
data class ExchangeRegulatoryComplianceDto(
    @Json(name = "exchange_name") val exchangeName: String = "",
    @Json(name = "map_link") val mapLink: ExchangeRegulatoryMapLinkDto? = null,
    val regions: List<ExchangeRegulatoryRegionDto> = emptyList(),
    val summary: List<ExchangeRegulatorySummaryDto> = emptyList(),
)
