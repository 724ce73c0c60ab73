package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * 版本检查响应结构：version、url、desc（更新说明列表）、size、created。
 */
@JsonClass(generateAdapter = true)
data class VersionDto(
    val version: String? = null,
    val url: String? = null,
    val desc: List<UpdateNoteDto>? = null,
    val size: String? = null,
    val created: String? = null
)
