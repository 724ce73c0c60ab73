package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * 排行项的结构化 meta 条目（JSON：`key`、`image`、`value`）。
 */
@JsonClass(generateAdapter = true)
data class ActivityHotRankMetaDto(
    val key: String = "",
    val image: String = "",
    val value: String = "",
)
