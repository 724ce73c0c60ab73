package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 首页导航配置。
 *
 * @param defaultTab 默认选中的一级 tab `code`
 * @param tabs 一级分类列表
 */
@JsonClass(generateAdapter = true)
data class HomeNavConfigDto(
    @Json(name = "default_tab") val defaultTab: String = "",
    val tabs: List<HomeNavTabDto> = emptyList(),
)
