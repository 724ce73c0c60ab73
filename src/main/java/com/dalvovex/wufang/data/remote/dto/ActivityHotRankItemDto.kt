package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 排行条目。
 */
@JsonClass(generateAdapter = true)
data class ActivityHotRankItemDto(
    val rank: Int = 0,
    val hot: String = "",
    val id: Long = 0L,
    val title: String = "",
    val cover: String = "",
    /** 服务端跳转链接 */
    @Json(name = "jump_url") val jumpUrl: String? = null,
    /** 结构化 meta 条目 */
    val meta: List<ActivityHotRankMetaDto>? = null,
)
