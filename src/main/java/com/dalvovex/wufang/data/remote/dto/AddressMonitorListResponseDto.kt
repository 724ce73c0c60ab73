package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/** 地址监控列表响应。 */
@JsonClass(generateAdapter = true)
data class AddressMonitorListResponseDto(
    val count: Int? = null,
    val list: List<AddressMonitorItemDto>? = null,
    val summary: AddressMonitorSummaryDto? = null,
)
