package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

// ==================== 研报列表响应 ====================

@JsonClass(generateAdapter = true)
data class ReportListDto(
    val list: List<ReportItemDto> = emptyList(),
    val count: Int = 0
)
