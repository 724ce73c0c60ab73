package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 币持仓列表单项。 */
@JsonClass(generateAdapter = true)
data class ContractHolderItemDto(
    @Json(name = "address") val address: String?,
    @Json(name = "balance") val balance: String?,
    @Json(name = "percent") val percent: String?,
)
