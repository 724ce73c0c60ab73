package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * `tabs[]`（一级分类）。
 *
 * @param code 一级分类唯一码
 * @param name 展示名
 * @param icon 图标 key
 * @param defaultChild 默认二级 `code`，可为空
 * @param children 二级分类列表
 */
@JsonClass(generateAdapter = true)
data class HomeNavTabDto(
    val code: String = "",
    val name: String = "",
    val icon: String = "",
    @Json(name = "default_child") val defaultChild: String? = null,
    val children: List<HomeNavChildDto> = emptyList(),
)
