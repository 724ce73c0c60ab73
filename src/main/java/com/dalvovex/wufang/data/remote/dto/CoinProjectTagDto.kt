package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/** 项目标签：`key`、显示文本 `label` 与类型 `type`。 */
@JsonClass(generateAdapter = true)
data class CoinProjectTagDto(
    val key: String = "",
    val label: String = "",
    val type: String = "",
)
