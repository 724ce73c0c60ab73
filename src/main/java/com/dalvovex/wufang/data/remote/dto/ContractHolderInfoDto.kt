package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 币持仓信息。 */
@JsonClass(generateAdapter = true)
data class ContractHolderInfoDto(
    @Json(name = "holder_count") val holderCount: String?,
    @Json(name = "top10_percent") val top10Percent: String?,
    @Json(name = "total_supply") val totalSupply: String?,
    @Json(name = "list") val list: List<ContractHolderItemDto>?,
)
