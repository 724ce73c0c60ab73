package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * `tabs[].children[]`（第二级分类）。
 *
 * @param code 子分类唯一码
 * @param name 展示名
 */
@JsonClass(generateAdapter = true)
data class HomeNavChildDto(
    val code: String = "",
    val name: String = "",
)
