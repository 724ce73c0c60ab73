package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 名称/数值键值对。 */
@JsonClass(generateAdapter = true)
data class ContractNameValueDto(
    @Json(name = "name") val name: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "icon") val icon: String? = null,
)
